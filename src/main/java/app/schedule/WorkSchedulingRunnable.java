/*
 * A runnable that logs the work spec id at debug level under the DelayedWorkTracker tag and then
 * hands the spec to the tracker's scheduler. Scheduling therefore happens on whatever thread runs
 * it.
 */
package app.schedule;

import androidx.work.Logger;

import model.WorkSpec;

public final class WorkSchedulingRunnable implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public WorkSchedulingRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger logger;
        logger = Logger.get();
        int defaultId = DelayedWorkTracker.DEFAULT_ID;
        String format = String.format("Scheduling work %s", this.workSpec.id);
        logger.debug("DelayedWorkTracker", format);
        this.tracker.scheduler.schedule(this.workSpec);
    }
}
