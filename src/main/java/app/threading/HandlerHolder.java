/*
 * Holds a pool of 4 daemon threads named background, a lock object and a volatile handler field.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background executor and the lazily made main-thread handler of a MainThreadHelper. */
public final class HandlerHolder {
    public final Object lock = new Object();
    /**
     * The threads are daemons, so idle pool threads do not keep the JVM alive.
     */
    public final Executor executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Because the field is volatile, a handler set on one thread is seen by the others without
     * taking the lock.
     */
    public volatile Handler handler;

    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
