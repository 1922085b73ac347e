/*
 * A Screen whose touches and drawing are offset by the camera's bottom-left corner: that corner is
 * subtracted from touch points and added as a translation when drawing.
 */
package app.view;

import app.render.Batch;
import input.TouchEvent;
import screen.Screen;

/**
 * A scene bound to a camera: its coordinates are the camera's, so it stays in place while the
 * camera moves.
 */
public class Scene extends Screen {
    public final Viewport camera;
    public ChildHost hostListener;
    public Renderable renderListener;

    public Scene(Viewport camera) {
        this.camera = camera;
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent event) {
        // A touch at (500, 300) with the camera at (400, 100) reaches the children at (100, 200).
        return super.onSceneTouchEvent(new TouchEvent(event.action, event.x - camera.minX, event.y - camera.minY, event.pointerId));
    }

    @Override
    public void onDraw(Batch batch, Viewport viewport) {
        // The translation is applied on a freshly pushed matrix, not on the caller's.
        batch.matrixStack.push();
        batch.translate(camera.minX, camera.minY);
        super.onDraw(batch, viewport);
        batch.matrixStack.top -= 16;
    }

    /** Lays the scene out again. */
    public void refreshLayout() {
    }

    /** Drops the selection of an item, if any. */
    public void clearSelection() {
    }
}
