/*
 * Adds frame time, scaled by timeScale, to elapsed on every update and compares the total with
 * delay.
 */
package app.timer;

import app.action.ActionCallback;
import app.update.Updatable;

/**
 * Fires its callback once the delay has passed, once or every delay. A one-shot timer stays
 * registered after it fired and does nothing more until reset.
 */
public class Action implements Updatable {
    public float delay;
    public final boolean repeat;
    public final ActionCallback callback;
    public float timeScale = 1.0f;
    public float elapsed;
    public boolean fired;

    public Action(float delay, boolean repeat, ActionCallback callback) {
        this.delay = delay;
        this.repeat = repeat;
        this.callback = callback;
    }

    @Override
    public void update(float seconds) {
        if (fired) {
            return;
        }
        elapsed += seconds * timeScale;
        if (elapsed >= delay) {
            if (repeat) {
                // Subtracting keeps the overshoot: with delay 1 and elapsed 1.3, 0.3 is left, so
                // the next fire is 0.7 s away. One update fires at most once, even when several
                // delays have passed.
                elapsed -= delay;
            } else {
                fired = true;
            }
            // fired is already set when the callback runs. The callback receives this timer, so it
            // may call reset or change delay.
            callback.onAction(this);
        }
    }

    public void reset() {
        fired = false;
        elapsed = 0.0f;
    }
}
