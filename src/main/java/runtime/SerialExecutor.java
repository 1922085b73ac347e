package runtime;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * TaskRunner calls shutdown after each kind-0 task.
 */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /** Queues the command; commands run one at a time on the executor, in the order given. */
    @Override
    public final synchronized void execute(Runnable command) {
        tasks.add(new TaskRunner(0, this, command));
        if (active == null) {
            shutdown();
        }
    }

    /** Ends the active command and hands the next queued one to the executor. */
    public final synchronized void shutdown() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
