/*
 * Creates one Atlas per tile up front; all tiles share the sheet and the tile size and start at
 * (0, 0). Because tiles are stored row by row, with 4 columns index 5 is row 1, column 1.
 */
package app.texture;

/**
 * An image on a texture sheet cut into columns x rows tiles of one size, stored row by row.
 */
public class PageSet {
    public final Atlas[] regions;

    public PageSet(Packer<?> texture, int columns, int rows, float tileWidth, float tileHeight) {
        regions = new Atlas[columns * rows];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = new Atlas(texture, 0, 0, tileWidth, tileHeight);
        }
    }

    /** Width of one tile. */
    public float getWidth() {
        // Reads tile 0, so a set with zero columns or zero rows throws here.
        return regions[0].width;
    }

    /** Height of one tile. */
    public float getHeight() {
        return regions[0].height;
    }

    public int getTileCount() {
        return regions.length;
    }

    public Atlas getRegion(int index) {
        return regions[index];
    }
}
