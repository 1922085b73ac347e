/*
 * Stores immutable bounds as four final floats; the constructor checks nothing, so left may exceed
 * right.
 */
package app.geometry;

/** A rectangle: left, bottom, right, top. */
public final class Region {
    public final float left;
    public final float bottom;
    public final float right;
    public final float top;

    public Region(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }
}
