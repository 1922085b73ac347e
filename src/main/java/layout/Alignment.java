/*
 * An immutable anchor pair. MASK_CENTER is the same object as CENTER, and MASK_TOP_LEFT anchors at
 * x 0, y 1, which is the top left when y points up.
 */
package layout;

/** Anchors: the point of an entity, as a share of its size, that its position places. */
public final class Alignment {
    public static final Alignment CENTER = new Alignment(0.5f, 0.5f);
    public static final Alignment MASK_CENTER = CENTER;
    public static final Alignment MASK_TOP_LEFT = new Alignment(0.0f, 1.0f);

    public final float x;
    public final float y;

    public Alignment(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
