/*
 * Bundles the Android context with a wall clock and a monotonic clock for injection.
 * ModuleProvider builds it when its id is 0, from three providers in that order.
 */
package transport.backend;

import android.content.Context;

import time.Clock;

import javax.inject.Inject;

public final class BackendDependencies {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    @Inject
    public BackendDependencies(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
