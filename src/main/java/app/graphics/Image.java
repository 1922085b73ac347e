/*
 * Pairs a GLES20 filter constant with a wrap constant and offers three shared presets. The
 * constructor is package-private, so other packages can only use those presets.
 */
package app.graphics;

import android.opengl.GLES20;

/**
 * Texture options: the filter used when the texture is scaled, and the wrap mode at its edges.
 */
public final class Image {
    public static final Image NEAREST = new Image(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
    public static final Image SMOOTH = new Image(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    public static final Image REPEATING = new Image(GLES20.GL_NEAREST, GLES20.GL_REPEAT);
    /**
     * DEFAULT is the very same instance as NEAREST, so an identity comparison treats the two as
     * one.
     */
    public static final Image DEFAULT = NEAREST;

    public final int filter;
    public final int wrap;

    Image(int filter, int wrap) {
        this.filter = filter;
        this.wrap = wrap;
    }
}
