/*
 * Holds the scheduler used to run work, a task scheduler for callbacks and an initially empty map
 * of scheduled work, and WorkSchedulingRunnable reads its scheduler field. The static block sets
 * DEFAULT_ID to 0 and builds a log tag.
 */
package app.schedule;

import androidx.work.Logger;

import runtime.TaskScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_ID;
    public final WorkScheduler scheduler;
    public final TaskScheduler callbacks;
    public final HashMap scheduledWork;

    static {
        DEFAULT_ID = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler scheduler, TaskScheduler Callbacks) {
        this.scheduler = scheduler;
        this.callbacks = Callbacks;
        this.scheduledWork = new HashMap();
    }
}
