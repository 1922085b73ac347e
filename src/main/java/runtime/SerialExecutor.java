package runtime;

import java.util.concurrent.Executor;

/**
 * TaskRunner calls shutdown after each kind-0 task.
 */
public final class SerialExecutor implements Executor {

    public final void shutdown() {
        throw null;
    }
}
