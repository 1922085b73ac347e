/*
 * Compresses an ImageData's bitmap as PNG into the given stream.
 */
package encoding;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

import image.ImageData;

/** Writes image data as PNG. */
public final class ImageEncoder {

    public void encode(ImageData image, OutputStream out) throws IOException {
        // PNG is lossless, so the quality value 100 has no effect. A false return from compress is
        // turned into an IOException.
        if (!image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            throw new IOException("Could not encode the image");
        }
    }
}
