/*
 * Base for drawable shapes in a Container tree: subclasses supply the mesh, write its corner
 * positions, and do the actual drawing. draw runs begin, the subclass draw and end only when
 * isVisible passes. begin turns GL blending on at most once per batch and records this in
 * batch.blendEnabled, so later blending shapes skip the GL call. Resizing rewrites the positions
 * at once.
 */
package scene;

import android.opengl.GLES20;

import app.entity.Container;
import app.event.ActionEvent;
import app.render.Batch;
import app.view.Viewport;
import material.Material;
import meshes.MeshSource;

/**
 * A drawn shape: a mesh of vertices in the shape's own frame, drawn with the shared material,
 * blended when usesBlend is set.
 */
public abstract class Shape extends Container {
    public final Material renderState;
    public boolean usesBlend;
    public boolean dirty;
    public float offsetX;
    public float offsetY;
    public float pivotX;
    public float pivotY;

    protected Shape(float x, float y, float width, float height, Material material) {
        super(x, y, width, height);
        this.renderState = material;
    }

    public abstract MeshSource getMesh();

    /** Writes the corner positions into the mesh. */
    public abstract void updatePositions();

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Runs after super, so updatePositions sees the new size.
        updatePositions();
    }

    @Override
    public final void draw(Batch batch, Viewport viewport) {
        if (isVisible(viewport)) {
            begin(batch, viewport);
            draw(viewport);
            end(batch, viewport);
        }
    }

    public void begin(Batch batch, Viewport viewport) {
        // A shape without usesBlend changes nothing here and draws with whatever blend state the
        // batch already has.
        if (usesBlend && !batch.blendEnabled) {
            batch.blendEnabled = true;
            GLES20.glEnable(GLES20.GL_BLEND);
        }
    }

    public abstract void draw(Viewport viewport);

    public abstract void end(Batch batch, Viewport viewport);

    /** Whether the shape lies in the camera's view; shapes outside it are not drawn. */
    public boolean isVisible(Viewport viewport) {
        return isVisibleIn(viewport);
    }

    public boolean intersects(ActionEvent other) {
        return overlaps(other);
    }

    public float[] getVertices() {
        return getMesh().getVertices();
    }
}
