/*
 * A single-method contract through which work specs are handed to a scheduler.
 */
package app.schedule;

import model.WorkSpec;

/** Schedules work specs to run. */
public interface WorkScheduler {
    void schedule(WorkSpec workSpec);
}
