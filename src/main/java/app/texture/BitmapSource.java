/*
 * Contract for objects that produce a Bitmap in a chosen config, optionally mutable, on top of
 * BitmapInfo.
 */
package app.texture;

import android.graphics.Bitmap;

import app.bitmap.BitmapInfo;

public interface BitmapSource extends BitmapInfo
{
    Bitmap decode(final Bitmap.Config config, final boolean mutable);

    Bitmap decodeImmutable(final Bitmap.Config config);
}
