/*
 * Runs its inner modifier again each time it finishes, and ends after count runs, or never when
 * count is negative.
 */
package app.action;

import app.event.ActionEvent;

/** Repeats a modifier, forever or a number of times. */
public class Movement extends Action {
    public final Action action;
    public final int count;
    public int loops;

    public Movement(Action action) {
        this(action, -1, null);
    }

    public Movement(Action action, int count) {
        this(action, count, null);
    }

    public Movement(Action action, int count, ActionListener listener) {
        super(count < 0 ? Float.POSITIVE_INFINITY : action.duration * count, listener);
        this.action = action;
        this.count = count;
    }

    @Override
    protected float advance(float seconds, ActionEvent item) {
        float used = 0.0f;
        // Leftover time carries into the next run: with an inner duration of 0.1, count 2 and a
        // 0.25 frame, two runs use 0.2 and this finishes.
        while (!finished) {
            float step = action.update(seconds - used, item);
            used += step;
            if (!action.finished) {
                break;
            }
            loops++;
            if (count >= 0 && loops >= count) {
                finished = true;
            } else {
                action.reset();
                // A run that used no time would loop within one frame without end, so the frame
                // stops there.
                if (step <= 0.0f) {
                    break;
                }
            }
        }
        elapsed += used;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        loops = 0;
        action.reset();
    }
}
