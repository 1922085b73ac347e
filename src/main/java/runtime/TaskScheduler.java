package runtime;

/** Runs deferred work for a DelayedWorkTracker. */
public interface TaskScheduler {
}
