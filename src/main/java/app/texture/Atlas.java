/*
 * Keeps the sheet a region belongs to and the region's rectangle. x and y can still be set, so a
 * position can be filled in after the region is made; width and height are fixed at construction.
 */
package app.texture;

/**
 * One image on a texture sheet: its position on the sheet and its size, in pixels.
 */
public class Atlas {
    public final Packer<?> texture;
    public float x;
    public float y;
    public final float width;
    public final float height;

    public Atlas(Packer<?> texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
