/*
 * Adapts a sprite to the Entity interface. Most members forward to the sprite's own size,
 * position, transform and modifier calls, and selected records whether the finger is over the
 * item. The id doubles as the layer that the menu reads back to tell items apart.
 */
package app.actor;

import app.context.GameContext;
import app.event.ActionEvent;
import app.geometry.Region;
import app.sprite.Bar;
import app.texture.Atlas;
import input.TouchEvent;

/** A menu item drawn as a sprite; its id tells the menu which item was clicked. */
public class Actor extends Bar implements Entity {
    public final int id;
    public boolean selected;

    public Actor(int id, Atlas region, GameContext context) {
        super(0.0f, 0.0f, region, context);
        this.id = id;
    }

    @Override
    public int getLayer() {
        return id;
    }

    @Override
    public void hover() {
        // hover sets selected and press or release clears it, so getState reads 1 only while the
        // finger is on the item.
        selected = true;
    }

    @Override
    public void press() {
        selected = false;
    }

    @Override
    public void release() {
        selected = false;
    }

    @Override
    public void clear() {
        clearModifiers();
        clearHandlers();
    }

    @Override
    public boolean handle(ActionEvent event) {
        // Matches only this very item, by identity.
        return event == this;
    }

    @Override
    public int getState() {
        return selected ? 1 : 0;
    }

    @Override
    public void setZ(float z) {
        // The fraction is dropped: 2.7 gives zIndex 2.
        zIndex = (int) z;
    }

    @Override
    public Region getRegion() {
        // Local bounds, anchored at the origin whatever the position.
        return new Region(0.0f, 0.0f, width, height);
    }

    @Override
    public Region getBounds() {
        float[] bounds = getSceneBounds();
        // Passes the four values from getSceneBounds on in order.
        return new Region(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    @Override
    public void setHeight(float height) {
        setSize(width, height);
    }

    @Override
    public void setWidth(float width) {
        setSize(width, height);
    }

    @Override
    public float[] transformPoint(float localX, float localY) {
        return localToScene(localX, localY);
    }

    @Override
    public float[] getVertices() {
        return getCorners();
    }

    @Override
    public void update() {
    }

    @Override
    public void translate(float dx, float dy) {
        setPosition(x + dx, y + dy);
    }

    @Override
    public void describe(StringBuilder out) {
        out.append("Actor ").append(id).append(" at ").append(x).append(',').append(y);
    }

    @Override
    public boolean touchDown(TouchEvent event, float x, float y) {
        return onTouch(event, x, y);
    }
}
