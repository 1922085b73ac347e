/*
 * Parallax background that draws each layer as a run of repeated tiles. onUpdate follows the
 * viewport centre (x while the static horizontal flag is set, y otherwise) and adds a fraction of
 * each move to scrollY. onDraw hands each layer scrollY or scrollX, chosen by the layer's vertical
 * flag, together with extent and the horizontal flag. Each TiledLayer scales that scroll, wraps it
 * to one tile and draws copies until the extent is covered, inside a pushed and popped matrix.
 */
package game.ui;

import android.annotation.SuppressLint;

import app.view.Viewport;
import app.entity.Container;
import app.render.Batch;
import render.MatrixStack;
import app.sprite.Bar;

import java.util.ArrayList;

@SuppressLint(value={"WrongCall"})
public final class TiledBackground
extends Container {
    public static boolean horizontal = true;
    public final ArrayList<TiledLayer> layerList = new ArrayList<>();
    public int count;
    public float scrollX;
    public float scrollY;
    public final float smoothing = 0.2f;
    public final Viewport target;
    public float lastTarget;
    // The length to cover with tiles; 0 means the viewport's span.
    public float extent = 0.0f;
    public boolean followTarget = false;

    public TiledBackground(Viewport viewport, int n) {
        super(0.0f, 0.0f, 0.0f, 0.0f);
        this.target = viewport;
        this.followTarget = true;
        this.extent = n;
        horizontal = true;
        this.lastTarget = this.target.getCenterX();
    }

    @SuppressLint(value={"WrongCall"})
    @Override
    public final void onDraw(Batch batch, Viewport viewport) {
        float f = this.scrollX;
        float f2 = this.scrollY;
        ArrayList<TiledLayer> arrayList = this.layerList;
        for (int i = 0; i < this.count; ++i) {
            if (arrayList.get(i).vertical) {
                arrayList.get(i).draw(batch, viewport, f2, this.extent, horizontal);
                continue;
            }
            arrayList.get(i).draw(batch, viewport, f, this.extent, horizontal);
        }
    }

    @Override
    public final void onUpdate(float f) {
        float f2;
        float f4 = horizontal ? this.target.getCenterX() : this.target.getCenterY();
        // For example, a centre moving from 100 to 120 adds (100 - 120) × 0.2 = -4 to scrollY.
        if (this.followTarget && this.lastTarget != f4) {
            f2 = this.lastTarget;
            this.lastTarget = f4;
            // the layers scroll by a fraction of the camera movement
            this.scrollY = (f2 - f4) * this.smoothing + this.scrollY;
        }
        this.scrollX += f * 0.0f / 1.0f;
        super.onUpdate(f);
    }

    public static final class TiledLayer {
        public final float scrollFactor;
        public final Bar image;
        public final boolean vertical;
        public final float tileSize;

        public TiledLayer(float f, Bar bar) {
            this.scrollFactor = f;
            this.image = bar;
            // vertical is set true here, so onDraw passes scrollY to every layer built by this
            // constructor.
            this.vertical = true;
            f = TiledBackground.horizontal ? bar.getWidth() : bar.getHeight();
            this.tileSize = f * 1;
        }

        public final void draw(Batch batch, Viewport viewport, float f, float f2, boolean bl) {
            float f3;
            batch.matrixStack.push();
            if (f2 == 0.0f) {
                f2 = bl ? viewport.maxX - viewport.minX : viewport.maxY - viewport.minY;
            }
            // Java % keeps the sign, and the loop below steps a positive value down by one tile,
            // so drawing starts at or before 0. With factor 0.5, scroll 300 and tile 256, the
            // value is 150, which becomes -106.
            f = this.scrollFactor * f % this.tileSize;
            for (f3 = f; f3 > 0.0f; f3 -= this.tileSize) {
            }
            f = f3;
            if (bl) {
                batch.translate(f, 0.0f);
            } else {
                batch.translate(0.0f, f);
            }
            // At least one tile is drawn. Each step shifts by tileSize-1, so neighbours overlap by
            // one unit, while f advances by the full tileSize until it reaches f2.
            do {
                this.image.draw(batch, viewport);
                if (bl) {
                    batch.translate(this.tileSize - 1.0f, 0.0f);
                } else {
                    batch.translate(0.0f, this.tileSize - 1.0f);
                }
                f += this.tileSize;
            } while (f < f2);
            // pop the matrix pushed at the start
            MatrixStack matrixStack = batch.matrixStack;
            // One matrix takes 16 entries, so top drops by 16. If top was already 0 or less, an
            // exception is thrown instead.
            int n = matrixStack.top - 16;
            if (n <= -16) {
                throw new MatrixStack.StackUnderflowException();
            }
            matrixStack.top = n;
        }
    }

}
