/*
 * Callback for a packed sheet that is cut into a grid of columns by rows tiles. Once the sheet has
 * a packed position, each tile region in pageSet is placed at that position plus its grid offset.
 * Tile size is the stored region's size divided by the grid.
 */
package app.atlas;

import app.bitmap.BitmapInfo;
import app.callback.Consumer;
import app.texture.PageSet;
import app.texture.AssetBitmapSource;

public final class GridPositioner implements Consumer<Object>
{
    public final int columns;
    public final int rows;
    public final BitmapInfo region;
    public final PageSet pageSet;

    public GridPositioner(AssetBitmapSource source, int columns, int rows, PageSet pageSet)
    {
        this.region = source;
        this.columns = columns;
        this.rows = rows;
        this.pageSet = pageSet;
    }

    @Override
    public final void accept(BitmapInfo bitmapInfo)
    {
        BitmapInfo source = this.region;
        // Integer division: a 100x60 region with 3 columns and 2 rows gives 33x30 tiles. The tile
        // at x=2, y=1 of a sheet packed at (10, 20) then lands at (76, 50).
        int pageWidth = source.getWidth() / columns;
        int pageHeight = source.getHeight() / rows;

        // Tiles are stored row by row, offset from the packed position.
        for (int x = 0; x < columns;  ++x)
        {
            int y = 0;

            for (; y < rows; ++y)
            {
                int posX = bitmapInfo.getX() + x * (pageWidth);
                int posY = bitmapInfo.getY() + y * (pageHeight);
                // The index y*columns+x means pageSet.regions must hold at least columns*rows
                // entries. In the example above that tile is regions[5].
                pageSet.regions[y * columns + x].setPosition(posX, posY);
            }
        }
    }
}
