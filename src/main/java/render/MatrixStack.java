/*
 * Keeps a stack of up to 32 column-order 4x4 float matrices in one array, starting from identity;
 * push duplicates the current matrix and translate multiplies a 2D translation onto it.
 */
package render;

/**
 * Model-view matrices of the batch, 4 x 4 each in column order, kept in one array. top is the
 * index of the first float of the current matrix.
 */
public final class MatrixStack {
    public final float[] matrices = new float[16 * 32];
    public int top;

    public MatrixStack() {
        matrices[0] = 1.0f;
        matrices[5] = 1.0f;
        matrices[10] = 1.0f;
        matrices[15] = 1.0f;
    }

    public void push() {
        // Throws when no 16-float slot is left above the copy, e.g. top 496 gives 528 > 512, while
        // top 480 still fits.
        if (top + 32 > matrices.length) {
            throw new StackOverflowError();
        }
        System.arraycopy(matrices, top, matrices, top + 16, 16);
        top += 16;
    }

    public void translate(float x, float y) {
        float[] m = matrices;
        // Only column 3 changes: the new offset is M times (x, y, 0, 1), so an earlier scale or
        // rotation also applies to the offset.
        m[top + 12] += m[top] * x + m[top + 4] * y;
        m[top + 13] += m[top + 1] * x + m[top + 5] * y;
    }

    public static final class StackUnderflowException extends IllegalStateException {
    }
}
