/*
 * Sets the contract that Container implements for every node of the scene tree. Parent links, a
 * hit test in scene coordinates, draw and reset are required. Update, touch, attach and detach
 * hooks, clearing and z-index all have do-nothing defaults, so a minimal element only draws itself
 * from onDraw and sorts as z 0.
 */
package app.event;

import app.render.Batch;
import app.view.Viewport;
import input.TouchEvent;

/**
 * An element of the scene tree: what scenes hold as children and touch areas, and what modifier
 * listeners receive.
 */
public interface ActionEvent {
    void setParent(ActionEvent parent);

    ActionEvent getParent();

    /** Whether the scene point (x, y) lies on this element. */
    boolean contains(float x, float y);

    void draw(Batch batch, Viewport viewport);

    void reset();

    /** Draws this element and what it holds. */
    default void onDraw(Batch batch, Viewport viewport) {
        draw(batch, viewport);
    }

    default void update(float seconds) {
    }

    /** A touch on this element as a touch area; x and y are local to it. */
    default boolean onAreaTouched(TouchEvent event, float x, float y) {
        return false;
    }

    default void onAttached() {
    }

    default void onDetached() {
    }

    default void clearModifiers() {
    }

    default void clearHandlers() {
    }

    default int getZIndex() {
        return 0;
    }
}
