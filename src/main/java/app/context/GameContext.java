/*
 * Carries only a buffer count, zero unless one is given, shared by the drawables built with it.
 */
package app.context;

/**
 * Handed to every drawable: the owner of their vertex buffers. Buffers are plain arrays here, so
 * it only counts them.
 */
public final class GameContext {
    public int buffers;

    public GameContext() {
    }

    public GameContext(int buffers) {
        this.buffers = buffers;
    }
}
