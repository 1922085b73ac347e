/*
 * The per-frame contract that physics, bindings and timers implement.
 */
package app.update;

/** Runs once a frame with the seconds since the last frame. */
public interface Updatable {
    void update(float seconds);
}
