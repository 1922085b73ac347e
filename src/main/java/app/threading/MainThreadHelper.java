/*
 * Gives a lazily created process-wide instance that posts work to the main looper, and a static
 * Executor that forwards each runnable to that instance's HandlerHolder executor. The main-thread
 * handler is created on the first post.
 */
package app.threading;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadHelper {
    public final HandlerHolder handlerHolder = new HandlerHolder();
    public static volatile MainThreadHelper instance;
    public static final Executor backgroundExecutor = new Executor() {
        public final void execute(Runnable runnable) {
            MainThreadHelper.getInstance().handlerHolder.executor.execute(runnable);
        }
    };

    public static MainThreadHelper getInstance() {
        // Double-checked locking: the volatile field means a thread that sees it non-null sees a
        // fully built instance.
        if (instance != null) return instance;

        synchronized (MainThreadHelper.class) {
            if (instance == null) instance = new MainThreadHelper();
        }
        return instance;
    }

    public final void post(Runnable command) {
        HandlerHolder holder = handlerHolder;
        // Lazily create the main-thread handler on first use.
        if (holder.handler == null) {
            // Checked again under holder.lock so two first callers create only one handler.
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(command);
    }
}
