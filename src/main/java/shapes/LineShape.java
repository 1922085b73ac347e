/*
 * Draws one line segment from the shape position (x, y) to an absolute end point (endX, endY) as a
 * two-vertex GL_LINES mesh with the shared Material. Each overridden setter that moves the start
 * point shifts the end point by the same delta, so the segment moves without changing, and
 * updatePositions then rewrites the end vertex relative to the start. Hit testing is segment
 * against segment for other lines, while vertex access and point containment are not supported.
 */
package shapes;

import util.IoUtils;

import android.opengl.GLES20;

import app.context.GameContext;

import vertex.VertexFormatBuilder;

import config.LoaderOptions;

import scene.Shape;

import app.event.ActionEvent;

import app.view.Viewport;

import app.render.Batch;

import app.loader.TextureLoader;

import app.texture.TextureUtils;

import material.Material;

import meshes.MeshSource;

import exceptions.UnsupportedCall;

public final class LineShape extends Shape
{
  public static final LoaderOptions LINE_VERTEX_FORMAT;
  public float endX;
  public float endY;
  public final float lineWidth;
  public final TextureLoader mesh;

  public LineShape(float startX, float startY, float endX, float endY, float lineWidth, GameContext context)
  {
    // Width and height passed to the base are the signed extent, so they are negative when the end
    // lies left of or above the start.
    super(startX, startY, endX - startX, endY - startY, Material.instance != null ? Material.instance : (Material.instance = new Material()));
    // Six floats hold two vertices of three slots each: x, y, and a color slot.
    TextureLoader loader = new TextureLoader(context, 6, LINE_VERTEX_FORMAT);
    float w = endX - startX, h = endY - startY;
    // shared material is created on first use
    if (Material.instance == null) {
      Material.instance = new Material();
    }
    this.endX = endX;
    this.endY = endY;
    this.offsetX = 0.0f;
    this.offsetY = 0.0f;
    this.pivotX = this.width * 0.0f;
    this.pivotY = this.height * 0.0f;
    this.visible = true;
    this.dirty = true;
    this.lineWidth = lineWidth;
    mesh = loader;
    updatePositions();
    updateColors();
    usesBlend = true;
  }

  @Override
  public final boolean isVisible(Viewport viewport)
  {
    // The view and model matrices are written into static buffers in TextureUtils and compared
    // straight away, so each call recomputes both.
    TextureUtils.computeViewMatrix(viewport, TextureUtils.viewMatrix);
    IoUtils.writeModelMatrix(this, TextureUtils.modelMatrix);
    return IoUtils.overlaps(TextureUtils.viewMatrix, TextureUtils.modelMatrix, 2);
  }

  @Override
  public final boolean intersects(ActionEvent other)
  {
    if (other instanceof LineShape) {
      LineShape that = (LineShape) other;
      // Uses the absolute endpoints of both segments; any other kind of event goes to the base
      // test.
      return IoUtils.segmentsIntersect(x, y, endX, endY, that.x, that.y, that.endX, that.endY);
    }
    return super.intersects(other);
  }

  @Override
  public final MeshSource getMesh() { return mesh; }

  @Override
  public final void begin(Batch batch, Viewport viewport)
  {
    super.begin(batch, viewport);
    // Batch caches the last GL line width, so glLineWidth runs only when this line needs a
    // different one.
    if (batch.lineWidth != lineWidth) {
      batch.lineWidth = lineWidth;
      GLES20.glLineWidth(lineWidth);
    }
    mesh.bind(batch, renderState);
  }

  @Override
  public final void updateColors()
  {
    TextureLoader mesh = this.mesh;
    mesh.getClass();
    float a = color.alpha;
    float[] v = mesh.vertices;
    // Alpha goes into the color slot at offset 2 of each of the two vertices.
    v[2] = a; v[5] = a;
    mesh.dirty = true;
  }

  @Override
  public final void updatePositions()
  {
    TextureLoader mesh = this.mesh;
    float[] v = mesh.vertices;
    // end point is stored relative to the start point
    v[0] = 0.0f; v[1] = 0.0f; v[3] = endX - x; v[4] = endY - y;
    mesh.dirty = true;
  }

  @Override
  public final void draw(Viewport viewport)
  {
    mesh.getClass();
    GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
  }

  @Override
  public final void end(Batch batch, Viewport viewport)
  {
    TextureLoader mesh = this.mesh;
    mesh.getClass();
    renderState.flush();
    if (usesBlend && batch.blendEnabled) {
      batch.blendEnabled = false;
      GLES20.glDisable(GLES20.GL_BLEND);
    }
  }

  @Override
  public final float[] getVertices() {
    throw new UnsupportedCall(0);
  }

  public final void setEndpoints(float startX, float startY, float endX, float endY) {
    this.endX = endX;
    this.endY = endY;
    // Calls the base setPosition rather than the override, so the end point just set is not
    // shifted a second time.
    super.setPosition(startX, startY);
    updatePositions();
  }

  @Override
  @Deprecated
  public final float getX() {
    return x;
  }

  @Override
  @Deprecated
  public final void setX(float value) {
    // With x 1 and endX 5, setX(3) gives delta 2 and endX 7, keeping the segment's horizontal span
    // at 4.
    float delta = value - x;
    endX = endX + delta;
    super.setX(value);
    updatePositions();
  }

  @Override
  @Deprecated
  public final void setY(float value) {
    float delta = value - y;
    endY = endY + delta;
    super.setY(value);
    updatePositions();
  }

  @Override
  @Deprecated
  public final void setPosition(float newX, float newY) {
    float dx = newX - x;
    float dy = newY - y;
    endX = endX + dx;
    endY = endY + dy;
    super.setPosition(newX, newY);
    updatePositions();
  }

  @Override
  @Deprecated
  public final boolean contains(float x, float y) {
    throw new UnsupportedCall(0);
  }

  // position: 2 floats, color: 4 normalized unsigned bytes
  static {
    VertexFormatBuilder builder = new VertexFormatBuilder(2);
    builder.addAttribute(0, 2, GLES20.GL_FLOAT, false);
    builder.addAttribute(1, 4, GLES20.GL_UNSIGNED_BYTE, true);
    LINE_VERTEX_FORMAT = builder.build();
  }
}
