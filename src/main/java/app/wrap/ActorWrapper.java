/*
 * Hover, press and reset each call the wrapped actor first and then set its scale, so the
 * wrapper's 1.1f or 1f replaces any scale the actor sets in its own handler. release does not
 * touch the scale, so an actor hovered at 1.1f stays there until press or reset. Every other
 * member passes its arguments and result straight through, with no state of its own beyond the
 * wrapped reference.
 */
package app.wrap;

import app.actor.Actor;
import app.actor.Entity;
import app.event.ActionEvent;
import input.TouchEvent;
import app.geometry.Region;
import app.render.Batch;
import app.view.Viewport;

// Forwards every call to the wrapped actor and scales it to 1.1 while hovered.
public final class ActorWrapper implements Entity {
    /**
     * Typed as Entity, so after construction the wrapper reaches the actor only through the Entity
     * interface.
     */
    public final Entity wrapped;

    /**
     * Takes an Actor but stores it as an Entity. The actor starts at the unselected scale of 1.
     */
    public ActorWrapper(Actor wrapped) {
        this.wrapped = wrapped;
        wrapped.setScale(1f);
    }

    @Override public int getLayer() { return wrapped.getLayer(); }

    @Override public void setRotation(float rotation) {
        wrapped.setRotation(rotation);
    }

    @Override
    public float getRotation() {
        return wrapped.getRotation();
    }

    @Override
    public void press() {
        wrapped.press();
        // 1f is the unselected scale, applied after the actor's press so it always wins.
        setScale(1f);
    }

    @Override
    public void release() {
        // Scale is left as it is here, unlike press, hover and reset.
        wrapped.release();
    }

    @Override
    public boolean contains(float x, float y) {
        return wrapped.contains(x, y);
    }

    @Override
    public void clear() {
        wrapped.clear();
    }

    @Override
    public boolean handle(ActionEvent event) {
        return wrapped.handle(event);
    }

    @Override
    public void setAlpha(float alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void hover() {
        wrapped.hover();
        // Set after the actor's hover so the enlarged 1.1f scale is the one that sticks.
        setScale(1.1f);
    }

    @Override
    public void setSize(float width, float height) {
        wrapped.setSize(width, height);
    }

    @Override
    public void setScale(float scale) {
        // hover, press and reset all scale the actor through this method.
        wrapped.setScale(scale);
    }

        @Override
    public int getState() {
        return wrapped.getState();
    }

    @Override
    public boolean isVisible() {
        return wrapped.isVisible();
    }

    @Override
    public void setZ(float z) {
        wrapped.setZ(z);
    }

    @Override
    public Region getRegion() {
        return wrapped.getRegion();
    }

    @Override
    public void setColor(float scale, float color, float texOverride) {
        wrapped.setColor(scale, color, texOverride);
    }

    @Override
    public void setHeight(float height) {
        wrapped.setHeight(height);
    }

    @Override
    public void setWidth(float width) {
        wrapped.setWidth(width);
    }

    @Override
    public void setParent(ActionEvent parent) {
        wrapped.setParent(parent);
    }

    @Override
    public float[] transformPoint(float localX, float localY) {
        return wrapped.transformPoint(localX, localY);
    }

    @Override
    public void act() {
        wrapped.act();
    }

    @Override
    public float getHeight() {
        return wrapped.getHeight();
    }

    @Override
    public ActionEvent getParent() {
        return wrapped.getParent();
    }

    @Override
    public float getWidth() {
        return wrapped.getWidth();
    }

    @Override
    public float getX() {
        return wrapped.getX();
    }

    @Override
    public float getY() {
        return wrapped.getY();
    }

    @Override
    public float[] getVertices() {
        return wrapped.getVertices();
    }

    @Override
    public void update() {
        wrapped.update();
    }

    @Override
    public void translate(float dx, float dy) {
        wrapped.translate(dx, dy);
    }

    @Override
    public void dispose() {
        wrapped.dispose();
    }

    @Override
    public void describe(StringBuilder sb) {
        wrapped.describe(sb);
    }

    /**
     * The actor's result is returned unchanged, so the wrapper neither consumes nor blocks touches
     * itself.
     */
    @Override
    public boolean touchDown(TouchEvent tracker, float x, float y) {
        return wrapped.touchDown(tracker, x, y);
    }

    @Override
    public void reset() {
        wrapped.reset();
        // reset ends at the same unselected scale of 1 that the constructor applies.
        setScale(1.0f);
    }

    @Override
    public boolean isDone() {
        return wrapped.isDone();
    }

    @Override
    public void draw(Batch batch, Viewport viewport) {
        wrapped.draw(batch, viewport);
    }

    @Override
    public Region getBounds() {
        return wrapped.getBounds();
    }

    @Override
    public void setPosition(float x, float y) {
        wrapped.setPosition(x, y);
    }
}
