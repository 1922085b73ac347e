/*
 * Checks that TextureConfigSource.build places each registered source with RectPacker and hands
 * its position to an Atlas or PageSet. Sources are added as PackEntry pairs of a bitmap source and
 * a positioner, then build is called once. The test checks regions against padding and spacing and
 * then loads and unloads the sheet. A sheet too small must make build throw PackException. A last
 * test checks that GameFont.measureText returns the widest line's width.
 */
package app.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import app.atlas.AtlasPacker;
import app.atlas.GridPositioner;
import app.atlas.PositionApplier;
import app.graphics.Image;
import app.texture.Atlas;
import app.texture.PageSet;
import app.texture.AssetBitmapSource;
import font.FontManager;
import font.GameFont;
import image.ImageContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sheets place their regions with the rectangle packer; fonts measure text. */
@RunWith(RobolectricTestRunner.class)
public class PackingTest {

    /**
     * A sheet of the given size with a fresh ImageContext and the default image settings.
     */
    private static TextureConfigSource sheet(int width, int height) {
        return new TextureConfigSource(new ImageContext(), width, height, Image.DEFAULT);
    }

    /**
     * Registers a source of the given size paired with a PositionApplier for the returned Atlas.
     * The atlas is made at 0,0; its real place is known only after build.
     */
    private static Atlas add(TextureConfigSource sheet, int width, int height) {
        AssetBitmapSource source = new AssetBitmapSource(null, width + "x" + height, width, height);
        Atlas atlas = new Atlas(sheet, 0, 0, width, height);
        sheet.entries.add(new AtlasPacker.PackEntry<>(source, new PositionApplier(atlas)));
        return atlas;
    }

    @Test
    public void buildPlacesEveryRegionInsideTheSheetApartByPaddingAndSpacing() throws PackException {
        int spacing = 2;
        int padding = 1;
        TextureConfigSource sheet = sheet(64, 64);
        Atlas[] atlases = {add(sheet, 30, 20), add(sheet, 20, 20), add(sheet, 10, 40), add(sheet, 16, 8), add(sheet, 5, 5)};
        sheet.build(new RectPacker<>(spacing, padding));

        for (int i = 0; i < atlases.length; i++) {
            Atlas a = atlases[i];
            assertTrue(a.x >= padding && a.y >= padding);
            assertTrue(a.x + a.width + padding <= 64 && a.y + a.height + padding <= 64);
            for (int j = 0; j < i; j++) {
                Atlas b = atlases[j];
                // Two regions are apart when, on one axis, one's far edge plus padding and spacing
                // ends at or before the other's near edge minus padding. For example, a at x 1
                // with width 30 and b at x 36 give 1 + 30 + 1 + 2 = 34 ≤ 35.
                boolean apart = a.x + a.width + padding + spacing <= b.x - padding
                        || b.x + b.width + padding + spacing <= a.x - padding
                        || a.y + a.height + padding + spacing <= b.y - padding
                        || b.y + b.height + padding + spacing <= a.y - padding;
                assertTrue("regions " + j + " and " + i + " too close", apart);
            }
        }

        // After build the sheet can be loaded and unloaded, and isLoaded follows each call.
        sheet.load();
        assertTrue(sheet.isLoaded());
        sheet.unload();
        assertFalse(sheet.isLoaded());
    }

    @Test
    public void buildThrowsWhenASourceDoesNotFit() {
        TextureConfigSource sheet = sheet(32, 32);
        // Two 20×20 regions cannot share a 32×32 sheet, since side by side they need 40 on either
        // axis.
        add(sheet, 20, 20);
        add(sheet, 20, 20);
        assertThrows(PackException.class, () -> sheet.build(new RectPacker<>(0, 0)));
    }

    @Test
    public void aPageSetIsSplitIntoColumnsTimesRowsTilesRowByRow() throws PackException {
        TextureConfigSource sheet = sheet(128, 64);
        AssetBitmapSource source = new AssetBitmapSource(null, "tiles", 90, 40);
        // Three columns by two rows of 30×20 tiles cover the 90×40 source exactly.
        PageSet pageSet = new PageSet(sheet, 3, 2, 30, 20);
        sheet.entries.add(new AtlasPacker.PackEntry<>(source, new GridPositioner(source, 3, 2, pageSet)));
        sheet.build(new RectPacker<>(0, 3));

        assertEquals(6, pageSet.getTileCount());
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 3; column++) {
                // Tiles are numbered row by row. With padding 3 the source starts at 3,3, so tile
                // 4 (row 1, column 1) lies at x 33, y 23.
                Atlas tile = pageSet.getRegion(row * 3 + column);
                assertEquals(3 + column * 30, tile.x, 0);
                assertEquals(3 + row * 20, tile.y, 0);
                assertEquals(30, tile.getWidth(), 0);
                assertEquals(20, tile.getHeight(), 0);
            }
        }
    }

    @Test
    public void aFontMeasuresTheWidestLine() {
        TextureConfig texture = new TextureConfig(new ImageContext(), 256, 256, Image.DEFAULT);
        GameFont font = new GameFont(new FontManager(), texture, Typeface.DEFAULT, 40.0f, Color.WHITE);

        float one = font.measureText("Wi");
        float three = font.measureText("WiWiWi");
        assertTrue(three > one);
        // Three lines measure as wide as the widest, WiWiWi.
        assertEquals(three, font.measureText("Wi\nWiWiWi\nWi"), 0.001f);
    }
}
