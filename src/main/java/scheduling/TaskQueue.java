/*
 * Copies and clears the list under the queue's monitor, then runs the copies outside the lock, so
 * a task can enqueue more work for the following run without blocking on the lock.
 */
package scheduling;

import java.util.ArrayList;
import java.util.List;

/** Runnables that the engine runs at the start of its next frame; callers lock on the queue. */
public final class TaskQueue {
    public final List<Runnable> tasks = new ArrayList<>();

    public void runAll() {
        ArrayList<Runnable> pending;
        synchronized (this) {
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
