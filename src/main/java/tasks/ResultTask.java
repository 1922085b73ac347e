/*
 * Groups the listener interface with ResultSink, whose TaskCompletionSource owns the Task that
 * callers observe; setting its result or exception settles that task, and setting it a second time
 * throws.
 */
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Where callable work that a TaskRunner runs hands its outcome: a result or an exception, set once. */
public final class ResultTask {

    /** Hears of a task's outcome. */
    public interface ResultListener {
    }

    /** The listener that completes its task with the outcome. */
    public static final class ResultSink implements ResultListener {
        public final TaskCompletionSource<Object> task = new TaskCompletionSource<>();
    }
}
