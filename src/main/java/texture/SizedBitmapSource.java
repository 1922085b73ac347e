/*
 * Implements BitmapInfo's bounds: width and height are fixed at construction, while x and y stay
 * mutable so a packer can place the source through setPosition.
 */
package texture;

import app.bitmap.BitmapInfo;

/**
 * Keeps the bounds of a bitmap source; subclasses say how the pixels are decoded.
 */
public abstract class SizedBitmapSource implements BitmapInfo {
    /**
     * Changed by setPosition, e.g. when SourceConfig.addSource places the source on a sheet.
     */
    public int x;
    public int y;
    public final int width;
    public final int height;

    public SizedBitmapSource(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
