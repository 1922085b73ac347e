/*
 * Immutable pair of align and wrap codes; Label.DEFAULTS uses zero for both.
 */
package text;

/** How a label sets its lines: their alignment and the wrap mode. */
public final class LabelStyle {
    public final int align;
    public final int wrap;

    public LabelStyle(int align, int wrap) {
        this.align = align;
        this.wrap = wrap;
    }
}
