/*
 * Draws a filled rectangle as a four-vertex triangle strip with the shared Material, keeping the
 * TextureLoader's vertex buffer in step with the shape's size and alpha. The constructor must
 * assign mesh before updatePositions and updateColors, which write straight into its vertices and
 * mark it dirty; begin binds the mesh, draw issues the strip, and end flushes render state and
 * turns blending off.
 */
package shapes;

import android.opengl.GLES20;

import app.context.GameContext;

import vertex.VertexFormatBuilder;

import config.LoaderOptions;

import scene.Shape;

import app.view.Viewport;

import app.render.Batch;

import app.loader.TextureLoader;

import material.Material;

import meshes.MeshSource;

public class FilledRect extends Shape
{
  public static final LoaderOptions QUAD_VERTEX_FORMAT;
  public final TextureLoader mesh;

  public FilledRect(float x, float y, float width, float height, GameContext context)
  {
    super(x, y, width, height, Material.instance != null ? Material.instance : (Material.instance = new Material()));
    // Twelve floats hold four vertices of three slots each: x, y, and a color slot at offset 2.
    TextureLoader loader = new TextureLoader(context, 12, QUAD_VERTEX_FORMAT);
    // shared material is created on first use
    if (Material.instance == null) {
      Material.instance = new Material();
    }
    mesh = loader;
    updatePositions();
    updateColors();
    usesBlend = true;
  }

  @Override
  public final MeshSource getMesh() { return mesh; }

  @Override
  public final void begin(Batch batch, Viewport viewport)
  {
    super.begin(batch, viewport);
    mesh.bind(batch, renderState);
  }

  @Override
  public final void updateColors()
  {
    TextureLoader mesh = this.mesh;
    mesh.getClass();
    float a = color.alpha;
    float[] v = mesh.vertices;
    v[2] = a; v[5] = a; v[8] = a; v[11] = a;
    mesh.dirty = true;
  }

  @Override
  public final void updatePositions()
  {
    TextureLoader mesh = this.mesh;
    mesh.getClass();
    float w = width, h = height;
    float[] v = mesh.vertices;
    // The order (0,0), (0,h), (w,0), (w,h) forms a strip of two triangles in local space; with
    // width 10 and height 5, the positions are 0,0 then 0,5 then 10,0 then 10,5.
    v[0] = 0.0f; v[1] = 0.0f; v[3] = 0.0f; v[4] = h;
    v[6] = w; v[7] = 0.0f; v[9] = w; v[10] = h;
    mesh.dirty = true;
  }

  @Override
  public final void draw(Viewport viewport)
  {
    mesh.getClass();
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public final void end(Batch batch, Viewport viewport)
  {
    TextureLoader mesh = this.mesh;
    mesh.getClass();
    renderState.flush();
    // batch.blendEnabled tracks GL blend state across shapes, so glDisable runs only when blending
    // is actually on.
    if (usesBlend && batch.blendEnabled) {
      batch.blendEnabled = false;
      GLES20.glDisable(GLES20.GL_BLEND);
    }
  }

  // position: 2 floats, color: 4 normalized unsigned bytes
  static {
    VertexFormatBuilder builder = new VertexFormatBuilder(2);
    builder.addAttribute(0, 2, GLES20.GL_FLOAT, false);
    builder.addAttribute(1, 4, GLES20.GL_UNSIGNED_BYTE, true);
    QUAD_VERTEX_FORMAT = builder.build();
  }
}
