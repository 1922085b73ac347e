/*
 * Builds a GameFont from the font.ttf asset. The typeface is read again on every create call, with
 * the static base path put in front of the file name. The path is shared by all callers, so it
 * must be set before create.
 */
package font;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import app.packing.TextureConfig;

/**
 * Makes the game's fonts from font.ttf under assetBasePath: white text, outlined by the given width.
 */
public final class FontLoader {
    public static String assetBasePath = "";

    /**
     * Changing the path affects only later create calls, not fonts already built.
     */
    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static GameFont create(FontManager manager, TextureConfig texture, AssetManager assets, float size, float strokeWidth) {
        Typeface typeface = Typeface.createFromAsset(assets, assetBasePath + "font.ttf");
        return new GameFont(manager, texture, typeface, size, Color.WHITE, strokeWidth);
    }
}
