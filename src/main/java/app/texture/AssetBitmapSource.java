/*
 * Bitmap source backed by an app asset file. fromAsset opens the asset once in bounds-only mode to
 * learn its width and height without allocating pixels. decode reopens the asset on each call to
 * produce a full bitmap in the requested config. Each stream is closed in a finally block, and
 * decodeImmutable is decode with mutable set to false.
 */
package app.texture;

import util.IoUtils;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import texture.SizedBitmapSource;

public final class AssetBitmapSource extends SizedBitmapSource implements BitmapSource
{
    public final AssetManager assets;
    public final String path;

    public AssetBitmapSource(final AssetManager assets, final String path, int width, int height) {
        super(0, 0, width, height);
        this.assets = assets;
        this.path = path;
    }

    public static AssetBitmapSource fromAsset(final AssetManager assetManager, final String path) {
        final BitmapFactory.Options inJustDecodeBounds = new BitmapFactory.Options();
        inJustDecodeBounds.inJustDecodeBounds = true;
        InputStream open = null;
        try {
            open = assetManager.open(path);
            BitmapFactory.decodeStream(open, null, inJustDecodeBounds);
        }
        catch (IOException ex) {
            // An unreadable asset leaves the bounds unset.
        }
        finally {
            IoUtils.closeQuietly(open);
        }
        // If opening or decoding failed, the size is whatever the Options object held, not the
        // asset's real dimensions.
        return new AssetBitmapSource(assetManager, path, inJustDecodeBounds.outWidth, inJustDecodeBounds.outHeight);
    }

    @TargetApi(11)
    @Override
    public final Bitmap decode(final Bitmap.Config inPreferredConfig, final boolean mutable) {
        final String path = this.path;
        InputStream open = null;
        Bitmap decodeStream;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = inPreferredConfig;
            options.inDither = false;
            if (mutable) {
                // inMutable asks the decoder for a mutable result directly; the TargetApi(11)
                // annotation covers this field.
                options.inMutable = mutable;
            }
            open = this.assets.open(path);
            decodeStream = BitmapFactory.decodeStream(open, null, options);
            // If the decoder still returned an immutable bitmap, a mutable copy is made in the
            // same config and the original is recycled to free its pixels.
            if (mutable && decodeStream != null && !decodeStream.isMutable()) {
                final Bitmap bitmap = decodeStream.copy(decodeStream.getConfig(), true);
                decodeStream.recycle();
                decodeStream = bitmap;
            }
        }
        catch (IOException ex) {
            // A missing or unreadable asset returns null, as does a stream that BitmapFactory
            // cannot decode, so callers must handle null.
            return null;
        }
        finally {
            IoUtils.closeQuietly(open);
        }
        return decodeStream;
    }

    @Override
    public final Bitmap decodeImmutable(final Bitmap.Config config) {
        return this.decode(config, false);
    }

    @Override
    public final String toString() {
        // For an asset path img/tree.png this yields AssetBitmapSource(img/tree.png).
        final StringBuilder sb = new StringBuilder();
        sb.append(AssetBitmapSource.class.getSimpleName());
        sb.append('(');
        sb.append(this.path);
        sb.append(')');
        return sb.toString();
    }
}
