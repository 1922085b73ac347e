/*
 * Turns asset images into Atlas regions or PageSets. loadAtlas and loadPageSet only queue a
 * PackEntry on a TextureConfigSource, so their regions stay at (0, 0) until the sheet is built.
 * loadPackedAtlas writes directly onto a TextureConfig. setDirectory and the create methods are
 * aliases.
 */
package app.texture;

import android.content.Context;

import app.atlas.AtlasPacker;
import app.atlas.GridPositioner;
import app.atlas.PositionApplier;
import app.packing.TextureConfig;
import app.packing.TextureConfigSource;

/**
 * Makes regions from the images under assetBasePath. Regions added to a TextureConfigSource get
 * their position when the sheet is built.
 */
public final class TextureLoader {
    /**
     * The path is prefixed to each asset name by plain concatenation, so a directory path must end
     * with its separator.
     */
    public static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static Atlas loadAtlas(TextureConfigSource sheet, Context context, String name) {
        AssetBitmapSource source = AssetBitmapSource.fromAsset(context.getAssets(), assetBasePath + name);
        Atlas atlas = new Atlas(sheet, 0, 0, source.width, source.height);
        // The returned atlas itself goes to PositionApplier, so callers hold the same object that
        // the build later positions.
        sheet.entries.add(new AtlasPacker.PackEntry<>(source, new PositionApplier(atlas)));
        return atlas;
    }

    /** The tiles split the image evenly; leftover pixels at the right and bottom are not used. */
    public static PageSet loadPageSet(TextureConfigSource sheet, Context context, String name, int columns, int rows) {
        AssetBitmapSource source = AssetBitmapSource.fromAsset(context.getAssets(), assetBasePath + name);
        // Tile size is the image size divided by the grid: a 128 by 64 image in 4 columns and 2
        // rows gives 32 by 32 tiles.
        PageSet pageSet = new PageSet(sheet, columns, rows, source.width / columns, source.height / rows);
        sheet.entries.add(new AtlasPacker.PackEntry<>(source, new GridPositioner(source, columns, rows, pageSet)));
        return pageSet;
    }

    /** Places the image at the sheet's top-left corner at once; no build is needed. */
    public static Atlas loadPackedAtlas(TextureConfig texture, Context context, String name) {
        AssetBitmapSource source = AssetBitmapSource.fromAsset(context.getAssets(), assetBasePath + name);
        // The source is added at (0, 0) straight away, so every image loaded this way onto one
        // texture takes the same top-left spot.
        texture.addSource(source, 0, 0);
        return new Atlas(texture, 0, 0, source.width, source.height);
    }

    public static void setDirectory(String path) { setAssetBasePath(path); }

    public static Atlas createFromAsset(TextureConfigSource sheet, Context context, String name) { return loadAtlas(sheet, context, name); }

    public static PageSet createTiledFromAsset(TextureConfigSource sheet, Context context, String name, int columns, int rows) { return loadPageSet(sheet, context, name, columns, rows); }
}
