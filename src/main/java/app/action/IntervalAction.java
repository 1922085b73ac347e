/*
 * Only marks time, as a pause whose listener hears when it starts and ends.
 */
package app.action;

/** Waits for its duration and changes nothing. */
public class IntervalAction extends Action {
    public IntervalAction(float duration) {
        super(duration, null);
    }

    public IntervalAction(float duration, ActionListener listener) {
        super(duration, listener);
    }
}
