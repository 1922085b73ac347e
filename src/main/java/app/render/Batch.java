/*
 * Holds the drawing state that draw hooks share through one instance: the matrix stack, the
 * blending flag and the line width. flush and end only increment flushes, so that counter records
 * how many times drawing was sent.
 */
package app.render;

import render.MatrixStack;

/**
 * Render state passed to every draw hook. The GL renderer itself is not part of this build: the
 * batch keeps the state that the draw hooks read and write (blending, line width, the matrix
 * stack) and counts the flushes.
 */
public final class Batch {
    public final MatrixStack matrixStack = new MatrixStack();
    public boolean blendEnabled;
    public float lineWidth = 1.0f;
    public int flushes;

    public void translate(float x, float y) {
        // Delegates to the matrix stack.
        matrixStack.translate(x, y);
    }

    /** Sends what was drawn so far. */
    public void flush() {
        flushes++;
    }

    /** Applies the current matrix before a draw. */
    public void apply() {
    }

    /** Ends a batch: whatever is pending is flushed; drawing may go on after it. */
    public void end() {
        flush();
    }
}
