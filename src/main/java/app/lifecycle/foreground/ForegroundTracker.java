/*
 * A single volatile flag, so a write on one thread is seen by readers on others.
 */
package app.lifecycle.foreground;

/** Whether the app is in the foreground, as its ForegroundObserver last saw it. */
public final class ForegroundTracker {
    public volatile boolean foreground;
}
