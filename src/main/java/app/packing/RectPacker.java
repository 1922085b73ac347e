/*
 * Holds the gap and border settings, a comparator that puts tall entries first, and a tree of free
 * sheet areas. A PackNode is either a leaf, free or taken, or a split node whose two children
 * cover its rect. insert searches children depth-first, trying first before second. Because first
 * always starts at its parent's corner, sources settle as close to the top-left as the free areas
 * allow. Each successful insert splits one leaf until an exact fit is marked taken.
 */
package app.packing;

import app.atlas.AtlasPacker;
import app.bitmap.BitmapInfo;

import java.util.Comparator;

/**
 * Packing settings for AtlasPacker.build: spacing is the gap kept between two sources, padding the
 * border kept around each source inside its cell.
 */
public class RectPacker<S extends BitmapInfo>
{
  /**
   * Taller sources first, and wider first among equal heights.
   */
  public static final Comparator<AtlasPacker.PackEntry<?>> byHeight = new Comparator<AtlasPacker.PackEntry<?>>()
  {
    @Override
    public int compare(AtlasPacker.PackEntry<?> a, AtlasPacker.PackEntry<?> b)
    {
      // b is compared with a to give descending order. For example, heights 64 and 32 put the 64
      // entry first, and equal heights of 40 fall back to width, widest first.
      int byHeight = Integer.compare(b.region.getHeight(), a.region.getHeight());
      return byHeight != 0 ? byHeight : Integer.compare(b.region.getWidth(), a.region.getWidth());
    }
  };

  public final int spacing;
  public final int padding;

  public RectPacker(int spacing, int padding)
  {
    this.spacing = spacing;
    this.padding = padding;
  }

  public static final class PackRect
  {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public PackRect(int x, int y, int width, int height)
    {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
    }
  }

  /**
   * A free area of the sheet. Each insert takes the top-left corner of a free area and splits the
   * rest of it into two smaller areas.
   */
  public static final class PackNode
  {
    public final PackRect rect;
    private PackNode first;
    private PackNode second;
    private boolean taken;

    public PackNode(PackRect rect)
    {
      this.rect = rect;
    }

    /**
     * Returns the node whose rect holds the source with its padding, or null when no free area is
     * big enough. The spacing is left out next to the sheet's right and bottom edges.
     */
    public PackNode insert(BitmapInfo source, int sheetWidth, int sheetHeight, int spacing, int padding)
    {
      // Only leaves hold sources. A node that has been split is never taken itself and only
      // forwards the request to its children.
      if (first != null)
      {
        PackNode node = first.insert(source, sheetWidth, sheetHeight, spacing, padding);
        return node != null ? node : second.insert(source, sheetWidth, sheetHeight, spacing, padding);
      }
      if (taken)
        return null;

      int width = source.getWidth() + 2 * padding;
      int height = source.getHeight() + 2 * padding;
      // A cell that ends exactly on the sheet edge gets no spacing. For example, on a 256-wide
      // sheet with rect.x 192, a 60-wide source with padding 2 needs 64, which reaches 256, so no
      // spacing is added.
      if (rect.x + width != sheetWidth)
        width += spacing;
      if (rect.y + height != sheetHeight)
        height += spacing;
      if (width > rect.width || height > rect.height)
        return null;

      // An exact fit fills the leaf. Any other fit splits it, and the new first child is tried on
      // the next pass.
      if (width == rect.width && height == rect.height)
      {
        taken = true;
        return this;
      }
      // The cut runs along the longer leftover, so the bigger free area stays whole.
      if (rect.width - width > rect.height - height)
      {
        // The first child has the needed width and the full height; the second child takes the
        // strip to its right.
        first = new PackNode(new PackRect(rect.x, rect.y, width, rect.height));
        second = new PackNode(new PackRect(rect.x + width, rect.y, rect.width - width, rect.height));
      }
      else
      {
        // The first child has the needed height and the full width; the second child takes the
        // strip below it.
        first = new PackNode(new PackRect(rect.x, rect.y, rect.width, height));
        second = new PackNode(new PackRect(rect.x, rect.y + height, rect.width, rect.height - height));
      }
      // The first child matches the need in at least one dimension, so this call either splits it
      // once more or takes it. For example, 30x20 in a 100x100 leaf first cuts off a 100x20 band,
      // since 70 is not greater than 80. That band then splits into 30x20 and 70x20, and the 30x20
      // cell is taken.
      return first.insert(source, sheetWidth, sheetHeight, spacing, padding);
    }
  }
}
