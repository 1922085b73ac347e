/*
 * Adds a millisecond-timed tile animation to AnimatedEntity. playSequence copies the durations and
 * marks the run busy. onUpdate converts each frame's seconds to milliseconds and advances through
 * next, and skipEmptySteps jumps over steps whose duration is 0 or less. The Listener hears of the
 * start, each new tile, each loop and the end, and setFrame stops a run by clearing busy.
 */
package app.entity;

import java.util.Arrays;

import app.context.GameContext;
import app.texture.PageSet;

/**
 * An animated sprite: steps through a run of its tiles, each shown for its duration in
 * milliseconds, once or looping. A tile with a duration of 0 is skipped.
 */
public class Entity extends AnimatedEntity {
    /**
     * Milliseconds per step. step indexes it, and the tile shown is firstFrame + step.
     */
    public long[] durations;
    public int firstFrame;
    public boolean looping;
    public boolean busy;
    public boolean collidable = true;
    public boolean collides = true;
    public int step;
    /**
     * Milliseconds already spent in the current step, carried over from frame to frame.
     */
    public float stepElapsed;
    public Listener listener;
    public int stage;
    public boolean gravityEnabled = true;
    public boolean hasBody;
    public boolean persistent;

    public Entity(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages, context);
    }

    /** Stops a running animation on the given tile. */
    @Override
    public void setFrame(int frame) {
        busy = false;
        super.setFrame(frame);
    }

    /** Loops over the first durations.length tiles. */
    public void animate(long[] durations, Listener listener) {
        this.listener = listener;
        // Passing durations.length - 1 as last keeps every entry. An empty array makes
        // skipEmptySteps read durations[0] and throw ArrayIndexOutOfBoundsException.
        playSequence(durations, 0, durations.length - 1, true);
    }

    /** Loops over all tiles, each shown for the same time. */
    public void pause(int millis) {
        long[] durations = new long[getTileCount()];
        // The listener is replaced with null. With millis 0 every step is empty, so skipEmptySteps
        // ends the run at once.
        Arrays.fill(durations, millis);
        animate(durations, null);
    }

    public void addListener(Listener listener) {
        this.listener = listener;
    }

    /** Plays tiles first to last, durations[i] for tile first + i. */
    public void playSequence(long[] durations, int first, int last, boolean loop) {
        // copyOf cuts or pads the array to the run's length, and padded zeros are skipped later.
        // For example, first 2 and last 4 take durations[0..2] for tiles 2, 3 and 4.
        this.durations = Arrays.copyOf(durations, last - first + 1);
        firstFrame = first;
        looping = loop;
        step = 0;
        stepElapsed = 0.0f;
        busy = true;
        frame = first;
        if (listener != null) {
            listener.onStart();
        }
        skipEmptySteps();
    }

    @Override
    public void onUpdate(float seconds) {
        if (busy) {
            stepElapsed += seconds * 1000.0f;
            // busy is checked again on every pass because next can end the run. With 100 ms tiles
            // and a 0.25 s frame, stepElapsed 250 advances two tiles and keeps 50.
            while (busy && stepElapsed >= durations[step]) {
                stepElapsed -= durations[step];
                next();
                skipEmptySteps();
            }
        }
        super.onUpdate(seconds);
    }

    /**
     * At the end of a one-shot run, step is moved back so it stays a valid index and the last tile
     * stays shown; onComplete fires and onFrame does not. A looping run wraps to step 0 and
     * reports onRepeat before onFrame.
     */
    private void next() {
        step++;
        if (step == durations.length) {
            if (!looping) {
                step--;
                busy = false;
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            step = 0;
            if (listener != null) {
                listener.onRepeat();
            }
        }
        frame = firstFrame + step;
        if (listener != null) {
            listener.onFrame(frame);
        }
    }

    private void skipEmptySteps() {
        // tries allows a little more than one full pass, so a looping run whose durations are all
        // 0 or less stops instead of spinning forever.
        for (int tries = 0; busy && durations[step] <= 0; tries++) {
            if (tries > durations.length) {
                busy = false;
                return;
            }
            next();
        }
    }

    /** Told of an animation's start, each new tile, each loop, its end and its cancelling. */
    public interface Listener {
        default void onStart() {
        }

        default void onFrame(int frame) {
        }

        default void onRepeat() {
        }

        default void onComplete() {
        }

        default void onCancel() {
        }
    }
}
