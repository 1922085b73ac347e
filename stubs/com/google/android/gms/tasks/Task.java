// Stand-in for play-services-tasks' Task (served only as an AAR): the outcome of a
// TaskCompletionSource.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized void complete(T result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
    }

    /**
     * Gives null before completion, where the library throws IllegalStateException, and wraps a
     * failure in plain RuntimeException rather than RuntimeExecutionException.
     */
    public synchronized T getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
