/*
 * Holds no state, and its private constructor keeps it from being instantiated.
 */
package app.work.lock;

/** Its class object guards the next-alarm-id counter. */
public final class AlarmLock {
    private AlarmLock() {
    }
}
