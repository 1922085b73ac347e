/*
 * Holds the bitmap that ImageEncoder compresses to PNG.
 */
package image;

import android.graphics.Bitmap;

/** A bitmap to be encoded. */
public final class ImageData {
    public final Bitmap bitmap;

    public ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
