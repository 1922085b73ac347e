package tasks;

import java.util.concurrent.CountDownLatch;

/** The outcome of work done elsewhere: a result or an exception, set once. */
public final class ResultTask {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception exception;

    public synchronized void setResult(Object result) {
        this.result = result;
        done.countDown();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        done.countDown();
    }

    /** Waits for the outcome; the exception is thrown again. */
    public Object get() throws Exception {
        done.await();
        synchronized (this) {
            if (exception != null) {
                throw exception;
            }
            return result;
        }
    }

    /** Hears of a task's outcome. */
    public interface ResultListener {
    }

    /** The listener that sets its task's outcome. */
    public final class ResultSink implements ResultListener {
        public final ResultTask task = ResultTask.this;
    }
}
