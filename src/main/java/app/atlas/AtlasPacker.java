/*
 * Collects pending entries and, on build, packs each one into the delegate texture through a
 * rectangle tree, then runs the entry's callback. Every Packer method forwards unchanged to the
 * delegate, which holds all texture state. This class adds only the entries list and the build
 * step. Build sorts the entries, inserts each into a PackNode tree sized to the delegate, hands
 * the source to the delegate at the found position, runs the callback, and finally clears the list
 * and commits.
 */
package app.atlas;

import app.bitmap.BitmapInfo;
import app.callback.Consumer;
import app.packing.TextureConfig;
import app.graphics.Image;
import app.packing.PackException;
import app.packing.RectPacker;
import app.render.Batch;
import app.texture.AssetBitmapSource;
import app.texture.Packer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AtlasPacker<S extends BitmapInfo, T extends Packer<S>> implements Packer
{
    /**
     * Taken from the constructor's config argument by a cast to T. Every Packer call on this
     * object is forwarded here.
     */
    public final T delegate;
    /**
     * Entries waiting for the next build. A successful build empties the list.
     */
    public final ArrayList<PackEntry<S>> entries;

    @Override
    public boolean isLoaded()
    { return delegate.isLoaded(); }

    @Override
    @Deprecated
    public void addSource(BitmapInfo source, int x, int y)
    { delegate.addSource((S)source, x, y); }

    @Override
    @Deprecated
    public void addPaddedSource(BitmapInfo source, int x, int y, int padding)
    { delegate.addPaddedSource((S)source, x, y, padding); }

    @Override
    public void load()
    { delegate.load(); }

    @Override
    public void bind(Batch batch)
    { delegate.bind(batch); }

    @Override
    public void unbind(Batch batch)
    { delegate.unbind(batch); }

    @Override
    public boolean isDirty()
    { return delegate.isDirty(); }

    @Override
    public int getHeight()
    { return delegate.getHeight(); }

    @Override
    public int getWidth()
    { return delegate.getWidth(); }

    @Override
    public void upload(Batch batch)
        throws IOException
    { delegate.upload(batch); }

    @Override
    public void unload()
    { delegate.unload(); }

    @Override
    public void reload(Batch batch)
        throws IOException
    { delegate.reload(batch); }

    @Override
    public void invalidate()
    { delegate.invalidate(); }

    @Override
    public int getHandle()
    { return delegate.getHandle(); }

    @Override
    public Image getImage()
    { return delegate.getImage(); }

    @Override
    public void commit()
    { delegate.commit(); }

    @Override
    public int getFlags()
    { return delegate.getFlags(); }

    public AtlasPacker(TextureConfig config)
    {
        this.entries = new ArrayList<PackEntry<S>>();
        this.delegate = (T) config;
    }

    /**
     * Pairs a bitmap with the callback to run once build has placed it. The constructor casts the
     * given source to T.
     */
    public static final class PackEntry<T extends BitmapInfo>
    {
        public final T region;
        public final Consumer<T> action;

        public PackEntry(AssetBitmapSource source, Consumer callback)
        {
             region = (T)source;
             action = callback;
        }
    }

    /**
     * Only spacing and padding are read from root; the tree itself covers the delegate's full
     * width and height. For example, a node at (10, 20) with padding 2 is registered at (12, 22)
     * through addPaddedSource, while with padding 0 the same node goes through addSource at (10,
     * 20).
     */
    public void build(RectPacker root) throws PackException
    {
        ArrayList<PackEntry<S>> pending = this.entries;
        // The sort works in place on the shared entries list, so sources are inserted in
        // RectPacker.byHeight order.
        Collections.sort(pending, RectPacker.byHeight);
        int width = delegate.getWidth() - 0;
        int height = delegate.getHeight() + 0;
        RectPacker.PackNode rootNode = new RectPacker.PackNode(new RectPacker.PackRect(0, 0, width, height));

        for (int i = 0, size = pending.size(); i < size; ++i)
        {
            PackEntry<S> packEntry = pending.get(i);
            S source = packEntry.region;
            RectPacker.PackNode node = rootNode.insert(source, width, height, root.spacing, root.padding);

            // A null node means the tree has no room left. Throwing here leaves the earlier
            // sources already handed to the delegate, leaves the list uncleared and skips commit.
            if(node == null)
                throw new PackException("Could not build: \'" + source.toString() + "\' into: \'" + delegate.getClass().getSimpleName() + "\'.");

            int x = node.rect.x + 0 + root.padding;
            int y = node.rect.y + 0 + root.padding;

            if(root.padding == 0)
                delegate.addSource(source, x, y);
            else
                delegate.addPaddedSource(source, x, y, root.padding);

            // Runs right after the delegate has received this source at (x, y).
            packEntry.action.accept(source);
        }

        // The list is cleared before commit, so nothing from this build is packed a second time.
        pending.clear();
        delegate.commit();
    }
}
