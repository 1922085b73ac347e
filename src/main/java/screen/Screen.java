/*
 * Root of a scene that sends updates, drawing and touches to an optional child scene layered over
 * it. update and onDraw handle this scene first and the child after, and skip this scene's own
 * step when the child is modal for that step. onSceneTouchEvent tries the child, then a bound
 * area, then the registered areas from newest to oldest, then the touch listener. With
 * bindTouchAreas set, the area that accepts a down keeps getting the gesture until a non-move
 * event ends the binding.
 */
package screen;

import java.util.ArrayList;

import app.entity.Container;
import app.event.ActionEvent;
import app.render.Batch;
import app.view.Viewport;
import input.TouchEvent;

/**
 * A scene: the root of what is shown, with touch areas and one child scene over it. A touch goes
 * to the child scene first, then to the touch areas, the last registered first, then to the scene
 * itself.
 */
public class Screen extends Container {
    public final ArrayList<ActionEvent> touchAreas = new ArrayList<>();
    public Screen childScene;
    public Screen parentScene;
    public boolean childModalDraw;
    public boolean childModalUpdate;
    public boolean backgroundEnabled = true;
    public boolean interactive;
    public TouchListener touchListener;
    /** When set, the area that took a down gets the moves and the up of that touch. */
    public boolean bindTouchAreas;
    public ActionEvent boundArea;

    public Screen() {
    }

    public void registerTouchArea(ActionEvent area) {
        touchAreas.add(area);
    }

    public final void registerTouch(ActionEvent area) {
        registerTouchArea(area);
    }

    public void bindTouchAreas() {
        bindTouchAreas = true;
    }

    /**
     * Shows the child over this scene. A modal draw hides this scene meanwhile; a modal update stops
     * its updates and keeps the touches the child does not take from reaching it.
     */
    public void setChildScene(Screen child, boolean modalDraw, boolean modalUpdate) {
        // The back link lets resetState detach this child later.
        child.parentScene = this;
        childScene = child;
        childModalDraw = modalDraw;
        childModalUpdate = modalUpdate;
    }

    public final void showScreen(Screen child, boolean modalDraw, boolean modalUpdate) {
        setChildScene(child, modalDraw, modalUpdate);
    }

    public void clearChildScene() {
        // The old child keeps its parentScene link; resetState checks that the parent still points
        // at it before clearing anything.
        childScene = null;
    }

    public final void clearScene() {
        clearChildScene();
    }

    public void clearTouchListeners() {
        touchListener = null;
    }

    public void clearRegisteredAreas() {
        touchAreas.clear();
        // Cleared as well, so a gesture bound to a removed area is no longer delivered to it.
        boundArea = null;
    }

    /** Resets the scene and takes it back from its parent, whose child scene it was. */
    public void resetState() {
        reset();
        // Clears the parent's child only while it is still this scene, so a different child shown
        // since then is kept.
        if (parentScene != null && parentScene.childScene == this) {
            parentScene.clearChildScene();
        }
        parentScene = null;
    }

    @Override
    public void update(float seconds) {
        // This scene's own update is skipped only when a modal-update child is shown; the child
        // updates in every case, after its parent.
        if (childScene == null || !childModalUpdate) {
            super.update(seconds);
        }
        if (childScene != null) {
            childScene.update(seconds);
        }
    }

    @Override
    public void onDraw(Batch batch, Viewport viewport) {
        if (childScene == null || !childModalDraw) {
            super.onDraw(batch, viewport);
        }
        if (childScene != null) {
            childScene.onDraw(batch, viewport);
        }
    }

    /** Hands a touch, in scene coordinates, on; true when something took it. */
    public boolean onSceneTouchEvent(TouchEvent event) {
        Screen child = childScene;
        if (child != null) {
            if (child.onSceneTouchEvent(event)) {
                return true;
            }
            // A modal child keeps the touch away from bound areas, touch areas and the listener,
            // even when it did not take it.
            if (childModalUpdate) {
                return false;
            }
        }
        // A down always goes through hit testing, while moves and ups go to the bound area
        // wherever they land; a move keeps the binding and any other action ends it.
        if (boundArea != null && !event.isDown()) {
            ActionEvent area = boundArea;
            if (event.action != TouchEvent.MOVE) {
                boundArea = null;
            }
            return onAreaTouched(event, area);
        }
        // Newest first: when areas overlap, the one registered last gets the touch first.
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            ActionEvent area = touchAreas.get(i);
            // An area that contains the point but returns false lets the search go on to older
            // areas.
            if (area.contains(event.x, event.y) && onAreaTouched(event, area)) {
                if (bindTouchAreas && event.isDown()) {
                    boundArea = area;
                }
                return true;
            }
        }
        return onSceneTouch(event);
    }

    /** A touch on one of the touch areas; gives it to the area in its own coordinates. */
    public boolean onAreaTouched(TouchEvent event, ActionEvent area) {
        if (area instanceof Container) {
            // Containers get the point in their own frame; other areas get it in scene
            // coordinates.
            float[] local = ((Container) area).sceneToLocal(event.x, event.y);
            return area.onAreaTouched(event, local[0], local[1]);
        }
        return area.onAreaTouched(event, event.x, event.y);
    }

    /** A touch that no child scene and no touch area took. */
    public boolean onSceneTouch(TouchEvent event) {
        // With no listener set, the touch counts as not taken.
        return touchListener != null && touchListener.onSceneTouch(this, event);
    }

    public interface TouchListener {
        boolean onSceneTouch(Screen screen, TouchEvent event);
    }
}
