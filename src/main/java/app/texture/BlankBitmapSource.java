/*
 * Bitmap source that yields a new empty bitmap of fixed size instead of reading any data; toString
 * reports that size.
 */
package app.texture;

import android.graphics.Bitmap;

import texture.SizedBitmapSource;

public final class BlankBitmapSource extends SizedBitmapSource implements BitmapSource
{
    public BlankBitmapSource(final int width, final int height) {
        super(0, 0, width, height);
    }

    @Override
    public final Bitmap decode(final Bitmap.Config config, final boolean b) {
        // Bitmap.createBitmap returns a mutable bitmap, so the mutable flag needs no handling; a
        // zero or negative width or height makes it throw.
        return Bitmap.createBitmap(this.width, this.height, config);
    }

    @Override
    public final Bitmap decodeImmutable(final Bitmap.Config config) {
        return this.decode(config, false);
    }

    @Override
    public final String toString() {
        // For a 64 by 32 source this yields BlankBitmapSource(64 x 32).
        final StringBuilder sb = new StringBuilder();
        sb.append(BlankBitmapSource.class.getSimpleName());
        sb.append('(');
        sb.append(this.width);
        sb.append(" x ");
        sb.append(this.height);
        sb.append(')');
        return sb.toString();
    }
}
