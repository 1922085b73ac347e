/*
 * Pairs each pixel format with the Android Bitmap.Config used for its bitmaps and an integer code.
 */
package app.graphics;

import android.graphics.Bitmap;

public enum PixelFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888, 4),
    RGB_565(Bitmap.Config.RGB_565, 5),
    RGBA_4444(Bitmap.Config.ARGB_4444, 2),
    A_8(Bitmap.Config.ALPHA_8, 6);

    public final Bitmap.Config config;
    public final int code;

    PixelFormat(Bitmap.Config preset, int val) {
        this.config = preset;
        this.code = val;
    }
}
