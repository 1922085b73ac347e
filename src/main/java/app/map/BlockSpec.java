/*
 * Immutable record that MapReader builds for each map line. Every field is final, and entries
 * keeps the line's trailing words in order.
 */
package app.map;

/**
 * One object of a level map: its kind, its left x and top y in map pixels (y down, the map is 704
 * high), its size, and the values that follow them on its line.
 */
public class BlockSpec {
    public final String kind;
    public final int x;
    public final int bottom;
    public final int width;
    public final int height;
    /**
     * The list is stored by reference, not copied, so later changes to it show through here.
     */
    public final ValueList entries;

    public BlockSpec(String kind, int x, int bottom, int width, int height, ValueList entries) {
        this.kind = kind;
        this.x = x;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.entries = entries;
    }
}
