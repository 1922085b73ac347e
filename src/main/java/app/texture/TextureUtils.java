/*
 * Holds shared scratch arrays for visibility tests. computeViewMatrix writes the viewport's four
 * corners as x, y pairs into an array of 8 floats, such as viewMatrix.
 */
package app.texture;

import app.view.Viewport;

/** The camera rectangle as four corner points, for the visibility test of shapes. */
public final class TextureUtils {
    public static final float[] viewMatrix = new float[8];
    public static final float[] modelMatrix = new float[8];
    /** The layout attributes that gravity layout params read: layout_gravity. */
    public static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    /** Writes the camera's corners, counter-clockwise from the bottom left, into out. */
    public static void computeViewMatrix(Viewport viewport, float[] out) {
        // out must hold at least 8 floats; a shorter array throws partway through, after some
        // corners are already written.
        out[0] = viewport.minX;
        out[1] = viewport.minY;
        out[2] = viewport.maxX;
        out[3] = viewport.minY;
        out[4] = viewport.maxX;
        out[5] = viewport.maxY;
        out[6] = viewport.minX;
        out[7] = viewport.maxY;
    }
}
