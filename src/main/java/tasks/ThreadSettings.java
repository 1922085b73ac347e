/*
 * Immutable pair of a thread priority and a StrictMode thread policy, both fixed at construction.
 */
package tasks;

import android.os.StrictMode;

/** The priority and strict-mode policy that a thread runs its tasks under. */
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
