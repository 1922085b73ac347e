/*
 * Declares running a generic Task; run's return type matches the task's result type.
 */
package app.callback;

public interface Runner {
    <T> T run(Task<T> task);

    interface Task<T> {
        T call();
    }
}
