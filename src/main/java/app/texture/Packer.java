/*
 * The contract for a texture sheet, typed by its bitmap source. Sources are added at pixel
 * positions, optionally with padding, and commit closes the build. The remaining methods cover the
 * loaded state, binding to a Batch, uploads and reloads that can throw IOException, and access to
 * the handle, image and flags.
 */
package app.texture;

import java.io.IOException;

import app.bitmap.BitmapInfo;
import app.graphics.Image;
import app.render.Batch;

/**
 * A texture sheet: sources are placed on it at given positions, and its texture manager tracks
 * whether it is loaded.
 */
public interface Packer<S extends BitmapInfo> {
    void addSource(S source, int x, int y);

    void addPaddedSource(S source, int x, int y, int padding);

    int getWidth();

    int getHeight();

    /** Called once the sources of a build are placed. */
    void commit();

    boolean isLoaded();

    void load();

    void unload();

    void bind(Batch batch);

    void unbind(Batch batch);

    boolean isDirty();

    void upload(Batch batch) throws IOException;

    void reload(Batch batch) throws IOException;

    void invalidate();

    int getHandle();

    Image getImage();

    int getFlags();
}
