/*
 * Mutable RGBA colour; set copies all four components from another instance into this one.
 */
package style;

/** A colour, components from 0 to 1; the constants are the colours the game paints with. */
public final class Alignment {
    /**
     * BACKDROP, BAR and OVERLAY hold the same opaque black but are separate mutable objects, so
     * calling set on one leaves the others unchanged.
     */
    public static final Alignment BACKDROP = new Alignment(0.0f, 0.0f, 0.0f, 1.0f);
    public static final Alignment BAR = new Alignment(0.0f, 0.0f, 0.0f, 1.0f);
    public static final Alignment OVERLAY = new Alignment(0.0f, 0.0f, 0.0f, 1.0f);
    /**
     * Opaque yellow: full red and green, no blue.
     */
    public static final Alignment CENTER = new Alignment(1.0f, 1.0f, 0.0f, 1.0f);

    public float red;
    public float green;
    public float blue;
    public float alpha;

    public Alignment(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void set(Alignment color) {
        red = color.red;
        green = color.green;
        blue = color.blue;
        alpha = color.alpha;
    }
}
