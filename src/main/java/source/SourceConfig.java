/*
 * Implements Packer for a fixed-size sheet that does no GPU work. addSource only moves the source
 * to its position and marks the sheet dirty. Loading, unloading, the loaded state and the handle
 * are all delegated to the ImageContext, with this sheet as the key. bind and unbind do nothing,
 * and upload only clears the dirty flag, so isDirty is true after each add or commit until the
 * next upload or reload.
 */
package source;

import app.bitmap.BitmapInfo;
import app.graphics.Image;
import app.render.Batch;
import app.texture.Packer;
import image.ImageContext;

/**
 * A plain texture sheet of a fixed size. Sources are placed at the positions given to it; loading
 * is kept by the texture manager, and nothing is sent to a GPU.
 */
public class SourceConfig<S extends BitmapInfo> implements Packer<S> {
    public final ImageContext context;
    public final int width;
    public final int height;
    public final int flags;
    public final Image image;
    /**
     * Starts false, so a new sheet with no sources reports clean.
     */
    private boolean dirty;

    public SourceConfig(ImageContext context, int width, int height, int flags, Image image) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.image = image;
    }

    @Override
    public void addSource(S source, int x, int y) {
        source.setPosition(x, y);
        invalidate();
    }

    @Override
    public void addPaddedSource(S source, int x, int y, int padding) {
        // Padding is dropped: the source sits exactly at (x, y), and the caller must leave any gap
        // itself.
        addSource(source, x, y);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void commit() {
        invalidate();
    }

    @Override
    public boolean isLoaded() {
        return context.isLoaded(this);
    }

    @Override
    public void load() {
        context.load(this);
    }

    @Override
    public void unload() {
        context.unload(this);
    }

    @Override
    public void bind(Batch batch) {
    }

    @Override
    public void unbind(Batch batch) {
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void upload(Batch batch) {
        dirty = false;
    }

    @Override
    public void reload(Batch batch) {
        // Same as upload here: it only clears the dirty flag.
        upload(batch);
    }

    @Override
    public void invalidate() {
        dirty = true;
    }

    @Override
    public int getHandle() {
        return context.getHandle(this);
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public int getFlags() {
        return flags;
    }
}
