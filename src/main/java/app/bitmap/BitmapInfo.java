/*
 * A width and height to place, and the x and y set once placed.
 */
package app.bitmap;

/**
 * Bounds of an image that is placed on a texture sheet: its size, and its position once placed.
 */
public interface BitmapInfo
{
    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setPosition(int x, int y);
}
