/*
 * The base for shapes' vertex buffers. It allocates a fixed float array of the given capacity,
 * adds itself to the context's buffers count, and starts dirty. bind clears dirty, and getVertices
 * exposes the array that subclasses fill.
 */
package loaders;

import app.context.GameContext;
import app.render.Batch;
import config.LoaderOptions;
import material.Material;
import meshes.MeshSource;

/**
 * A vertex buffer: the vertex array of one shape. dirty marks changes not yet sent; binding sends
 * them (the GL upload is not part of this build).
 */
public abstract class AbstractLoader implements MeshSource {
    public final GameContext context;
    public final float[] vertices;
    public final int drawType;
    public final LoaderOptions options;
    public boolean dirty = true;

    protected AbstractLoader(GameContext context, int capacity, int drawType, LoaderOptions options) {
        this.context = context;
        // The capacity is fixed here, and the array is never resized.
        this.vertices = new float[capacity];
        this.drawType = drawType;
        this.options = options;
        // Every construction adds one to the shared count, and nothing shown here subtracts it.
        context.buffers++;
    }

    public void bind(Batch batch, Material material) {
        dirty = false;
    }

    @Override
    public float[] getVertices() {
        // Returns the live array, so a caller's writes change the buffer itself.
        return vertices;
    }
}
