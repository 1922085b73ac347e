/*
 * Drives one entity change through time. update starts the modifier once, calling begin and the
 * listener's onStart, then lets advance spend the frame's seconds, and calls onEnd on the frame it
 * finishes. Subclasses override begin and apply for the change itself, or advance for their own
 * timing. reset makes the modifier run again.
 */
package app.action;

import app.event.ActionEvent;
import app.input.InputEvent;

/**
 * An entity modifier: changes its entity over a duration, telling its listener when it starts and
 * when it finishes. A finished modifier leaves its end values set.
 */
public abstract class Action implements InputEvent {
    public float duration;
    public float elapsed;
    public boolean started;
    public boolean finished;
    public ActionListener listener;

    protected Action(float duration, ActionListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    /** Advances the modifier on the entity; returns the seconds it used, less when it finished. */
    public final float update(float seconds, ActionEvent item) {
        // A finished modifier uses no time, so the caller keeps all the seconds it passed in.
        if (finished) {
            return 0.0f;
        }
        if (!started) {
            started = true;
            begin(item);
            if (listener != null) {
                listener.onStart(item);
            }
        }
        float used = advance(seconds, item);
        if (finished && listener != null) {
            listener.onEnd(this, item);
        }
        return used;
    }

    /** Reads the start values off the entity. */
    protected void begin(ActionEvent item) {
    }

    protected float advance(float seconds, ActionEvent item) {
        // Clamps to the time left: with duration 0.1, elapsed 0.08 and 0.05 seconds given, 0.02 is
        // used and progress reaches 1.
        float used = Math.min(seconds, duration - elapsed);
        elapsed += used;
        // A zero duration gives progress 1 at once and finishes on the first update.
        apply(item, duration > 0.0f ? elapsed / duration : 1.0f);
        if (elapsed >= duration) {
            finished = true;
        }
        return used;
    }

    /** Sets the entity's value for the share of the duration that has passed, 0 to 1. */
    protected void apply(ActionEvent item, float progress) {
    }

    public void reset() {
        elapsed = 0.0f;
        started = false;
        finished = false;
    }

    /**
     * Linear blend: from 2 to 4 at progress 0.25 gives 2.5.
     */
    protected static float between(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    public interface ActionListener<T> {
        void onStart(T item);

        void onEnd(InputEvent modifier, T item);
    }
}
