/*
 * Lists what a menu needs from an item: selection state for hover, press and release, size,
 * position, scale, colour and transform, drawing and touch handling.
 */
package app.actor;

import app.event.ActionEvent;
import app.geometry.Region;
import app.render.Batch;
import app.view.Viewport;
import input.TouchEvent;

/**
 * A menu item. hover shows it selected (the finger is on it), press shows it unselected again,
 * release follows a click.
 */
public interface Entity extends ActionEvent {
    /** The item's id. */
    int getLayer();

    void setRotation(float rotation);

    float getRotation();

    void press();

    void release();

    void hover();

    /**
     * By default, deselecting is the same call as press, which shows the item unselected.
     */
    default void deselect() {
        press();
    }

    void clear();

    boolean handle(ActionEvent event);

    void setAlpha(float alpha);

    void setSize(float width, float height);

    void setScale(float scale);

    /**
     * The selection state as a number; Actor returns 1 while selected and 0 otherwise.
     */
    int getState();

    boolean isVisible();

    void setZ(float z);

    Region getRegion();

    void setColor(float red, float green, float blue);

    void setHeight(float height);

    void setWidth(float width);

    float[] transformPoint(float localX, float localY);

    void act();

    float getHeight();

    float getWidth();

    float getX();

    float getY();

    void setPosition(float x, float y);

    float[] getVertices();

    void update();

    void translate(float dx, float dy);

    void dispose();

    void describe(StringBuilder out);

    boolean touchDown(TouchEvent event, float x, float y);

    boolean isDone();

    /**
     * Redeclared from ActionEvent, so every item draws with a batch and a viewport.
     */
    @Override
    void draw(Batch batch, Viewport viewport);

    Region getBounds();
}
