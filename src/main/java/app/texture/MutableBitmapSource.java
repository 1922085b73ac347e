/*
 * Abstract wrapper around an AssetBitmapSource that copies its bounds, delegates position queries
 * to it and forces every decode to be mutable. decodeImmutable is left for subclasses to provide.
 */
package app.texture;

import android.graphics.Bitmap;

import texture.SizedBitmapSource;

public abstract class MutableBitmapSource extends SizedBitmapSource implements BitmapSource
{
    public final BitmapSource source;

    public MutableBitmapSource(final AssetBitmapSource assetBitmapSource) {
        // Bounds are copied once at construction, while getX and getY keep asking the wrapped
        // source on each call.
        super(assetBitmapSource.x, assetBitmapSource.y, assetBitmapSource.width, assetBitmapSource.height);
        this.source = assetBitmapSource;
    }

    @Override
    public final int getX() {
        return this.source.getX();
    }

    // Always asks the wrapped source for a mutable bitmap.
    @Override
    public final Bitmap decode(final Bitmap.Config config, final boolean b) {
        return this.source.decode(config, true);
    }

    @Override
    public final int getY() {
        return source.getY();
    }
}
