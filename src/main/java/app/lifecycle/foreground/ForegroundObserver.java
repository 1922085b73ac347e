/*
 * Keeps a ForegroundTracker's public foreground flag in step with the lifecycle it observes:
 * ON_START sets it to true, ON_STOP sets it to false, and any other event leaves it as it was.
 */
package app.lifecycle.foreground;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Marks the tracker as foreground between start and stop events.
public final class ForegroundObserver implements LifecycleEventObserver {
    public final ForegroundTracker tracker;

    public ForegroundObserver(ForegroundTracker onForegroundListener) {
        this.tracker = onForegroundListener;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.tracker.foreground = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.tracker.foreground = false;
        }
    }
}
