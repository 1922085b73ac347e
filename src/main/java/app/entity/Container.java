/*
 * Keeps a scene node's transform, colour and tree links, and drives the per-frame walk. update
 * calls onUpdate, which runs handlers, then modifiers, then children. onDraw translates to the
 * node's corner and calls preDraw, draw and drawLayer, so children draw over their parent.
 * toParent maps a point one level up using anchor, origin, scale and rotation; localToScene and
 * sceneToLocal chain it through Container parents, and getCorners, getSceneBounds, contains,
 * overlaps and isVisibleIn build on those. Many final methods only forward to one overridable
 * method, so a subclass changes behaviour by overriding that target alone.
 */
package app.entity;

import java.util.ArrayList;
import java.util.Collections;

import app.action.Action;
import app.event.ActionEvent;
import app.events.EventList;
import app.render.Batch;
import app.update.Updatable;
import app.view.Viewport;
import input.TouchEvent;
import layout.Alignment;

/**
 * Node of the scene tree. (x, y) places the anchor point of the entity in its parent's frame, whose
 * origin is the parent's bottom-left corner; y grows upwards. Scale and rotation (degrees,
 * clockwise) turn about the origin point; anchor and origin are shares of the size.
 */
public class Container implements ActionEvent {
    /**
     * Full white at full alpha. reset copies these values into color through set; color is final,
     * so it keeps its identity.
     */
    private static final style.Alignment WHITE = new style.Alignment(1.0f, 1.0f, 1.0f, 1.0f);

    public float x;
    public float y;
    public float width;
    public float height;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation;
    /**
     * Shares of width and height: 0.5 puts the turning point at the centre, and 0 puts it on the
     * left or bottom edge.
     */
    public float originX = 0.5f;
    public float originY = 0.5f;
    /**
     * Also shares of the size. With anchorX 0.5 and width 40, x 100 puts the left edge at 80; an
     * anchor of 0 would make (x, y) the bottom-left corner.
     */
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public final style.Alignment color = new style.Alignment(1.0f, 1.0f, 1.0f, 1.0f);
    public boolean visible = true;
    public boolean flippedX;
    public boolean centered;
    public float fill = 1.0f;
    public int zIndex;
    /**
     * Set only by dispose and read by isDone; onUpdate and onDraw ignore it, so a disposed entity
     * keeps updating and drawing while it stays attached.
     */
    public boolean disposed;
    /**
     * Assigned through setParent by attachChild and detachChild. When it is null or not a
     * Container, localToScene, sceneToLocal and detachSelf treat this node as the root.
     */
    public ActionEvent parent;
    /**
     * Sets both update and draw order. attachChild only appends; sortChildren reorders by z-index.
     */
    public final EventList<ActionEvent> children = new EventList<>();
    /**
     * Per-frame handlers such as timers; each frame they run before the modifiers, and they stay
     * until cleared.
     */
    public final ArrayList<Updatable> handlers = new ArrayList<>();
    /**
     * Each modifier gets the entity itself on every update and is dropped once its finished flag
     * is set.
     */
    public final ArrayList<Action> modifiers = new ArrayList<>();

    public Container() {
    }

    public Container(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The child is listed before setParent and onAttached run, so the hook already sees its
     * parent. A child attached elsewhere stays in that other list as well, and attaching the same
     * child twice lists it twice, so it updates and draws twice a frame.
     */
    public void attachChild(ActionEvent child) {
        children.add(child);
        child.setParent(this);
        child.onAttached();
    }

    public final void attach(ActionEvent child) {
        attachChild(child);
    }

    public final void add(ActionEvent child) {
        attachChild(child);
    }

    public final void addChild(ActionEvent child) {
        attachChild(child);
    }

    /**
     * A child that is not listed returns false and no hooks run. remove drops only the first
     * occurrence, and the parent link is cleared before onDetached runs.
     */
    public boolean detachChild(ActionEvent child) {
        if (!children.remove(child)) {
            return false;
        }
        child.setParent(null);
        child.onDetached();
        return true;
    }

    public void detachSelf() {
        // A null parent, or one that is not a Container, leaves this node where it is.
        if (parent instanceof Container) {
            ((Container) parent).detachChild(this);
        }
    }

    /** Orders the children by z-index; equal ones keep their order. */
    public void sortChildren() {
        // Nothing sorts automatically, so call this or layout after changing zIndex. Children with
        // z 2, 0, 1 end as 0, 1, 2; drawLayer walks the list in order, so the highest z draws last
        // and appears on top.
        Collections.sort(children, (a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
    }

    public final void layout() {
        sortChildren();
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    @Override
    public void setParent(ActionEvent parent) {
        this.parent = parent;
    }

    @Override
    public ActionEvent getParent() {
        return parent;
    }

    /** Registers a per-frame handler, such as a timer. */
    public void addAction(Updatable handler) {
        // Overload resolution chooses between this and the Action version by the argument's static
        // type, so an object typed as Updatable always lands here.
        handlers.add(handler);
    }

    public void addAction(Action modifier) {
        runAction(modifier);
    }

    public final void registerTimer(Updatable handler) {
        addAction(handler);
    }

    public final void schedule(Updatable handler) {
        addAction(handler);
    }

    public final void scheduleAction(Updatable handler) {
        addAction(handler);
    }

    /**
     * A modifier added while onUpdate is walking the list first runs on the next frame.
     */
    public void runAction(Action modifier) {
        modifiers.add(modifier);
    }

    public final void addModifier(Action modifier) {
        runAction(modifier);
    }

    public final void addMovement(Action modifier) {
        runAction(modifier);
    }

    public final void addTween(Action modifier) {
        runAction(modifier);
    }

    public final void registerModifier(Action modifier) {
        runAction(modifier);
    }

    public final void play(Action modifier) {
        runAction(modifier);
    }

    @Override
    public void clearHandlers() {
        // Clears timers too. If this is called during onUpdate, handlers already copied for that
        // walk still run this frame.
        handlers.clear();
    }

    public final void clearActions() {
        clearHandlers();
    }

    public final void clearTimers() {
        clearHandlers();
    }

    @Override
    public void clearModifiers() {
        // The same holds for modifiers: those already copied for the current walk still get this
        // frame's update.
        modifiers.clear();
    }

    public final void stopAll() {
        clearModifiers();
    }

    @Override
    public void update(float seconds) {
        // Subclasses extend onUpdate rather than update. Entity does this, so its animation steps
        // before the handlers run.
        onUpdate(seconds);
    }

    /** Runs the handlers, then the modifiers (dropping finished ones), then the children. */
    public void onUpdate(float seconds) {
        // Each list is walked over a copy, so handlers, modifiers and children may add to or
        // remove from these lists while they run, without a ConcurrentModificationException.
        // Anything added waits for the next frame, and anything removed mid-walk still runs once
        // more. The isEmpty checks skip the copy when there is nothing to do.
        if (!handlers.isEmpty()) {
            for (Updatable handler : new ArrayList<>(handlers)) {
                handler.update(seconds);
            }
        }
        if (!modifiers.isEmpty()) {
            for (Action modifier : new ArrayList<>(modifiers)) {
                // The modifier is updated before its finished flag is read, so its final step
                // still runs. remove then drops the first equal entry from the live list.
                modifier.update(seconds, this);
                if (modifier.finished) {
                    modifiers.remove(modifier);
                }
            }
        }
        if (!children.isEmpty()) {
            for (ActionEvent child : new ArrayList<>(children)) {
                child.update(seconds);
            }
        }
    }

    /** Draws this entity, then its children, when it is visible. */
    @Override
    public void onDraw(Batch batch, Viewport viewport) {
        // A hidden entity returns before the push, so none of its children draw either and the
        // matrix stack is left as it was.
        if (!visible) {
            return;
        }
        batch.matrixStack.push();
        // Only a translation to the bottom-left corner happens here: x 100, anchorX 0.5 and width
        // 40 give 80. Scale, rotation and flip are left to draw implementations.
        batch.translate(x - anchorX * width, y - anchorY * height);
        preDraw(batch, viewport);
        // Runs after preDraw and before the children, so children appear over their parent.
        draw(batch, viewport);
        drawLayer(batch, viewport);
        // Moves the matrix stack's top back once the children are drawn, pairing with the push
        // above so that this entity's translation is not left for the siblings drawn after it.
        batch.matrixStack.top -= 16;
    }

    public void preDraw(Batch batch, Viewport viewport) {
    }

    /** Draws this entity itself. */
    @Override
    public void draw(Batch batch, Viewport viewport) {
    }

    /** Draws the children. */
    public void drawLayer(Batch batch, Viewport viewport) {
        for (ActionEvent child : new ArrayList<>(children)) {
            // Walks a copy, so a child detached while drawing does not disturb the loop.
            child.onDraw(batch, viewport);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // Subclasses such as buttons override onTouch, and this bridge keeps ActionEvent's touch
        // entry pointing at it.
        return onTouch(event, x, y);
    }

    /** A touch on this entity as a touch area, x and y local; true when it is handled. */
    public boolean onTouch(TouchEvent event, float x, float y) {
        return false;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Sets the point, as shares of the size, that scale and rotation turn about. */
    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setAnchor(Alignment anchor) {
        anchorX = anchor.x;
        anchorY = anchor.y;
    }

    public final void setAlignment(Alignment anchor) {
        setAnchor(anchor);
    }

    public void setFlipX(boolean flipped) {
        flippedX = flipped;
    }

    public final void setFlipped(boolean flipped) {
        setFlipX(flipped);
    }

    public float getAlpha() {
        return color.alpha;
    }

    public void setAlpha(float alpha) {
        color.alpha = alpha;
        updateColors();
    }

    public void setColor(style.Alignment color) {
        this.color.set(color);
        updateColors();
    }

    public void setColor(float red, float green, float blue) {
        color.red = red;
        color.green = green;
        color.blue = blue;
        updateColors();
    }

    /** Called when the colour or alpha changed. */
    public void updateColors() {
    }

    public boolean isVisible() {
        return visible;
    }

    /** The point of the parent's frame where the local point (localX, localY) lies. */
    public float[] toParent(float localX, float localY) {
        // Worked example: width 40, height 20, origin and anchor 0.5, scale 1, rotation 90, placed
        // at (100, 50). The local point (40, 10) lies 20 right of the origin, so dx is 20, cos 0
        // and sin 1, and it maps to (100, 30): a quarter turn clockwise, below the centre.
        float ox = originX * width;
        float oy = originY * height;
        float dx = (localX - ox) * scaleX;
        float dy = (localY - oy) * scaleY;
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        return new float[]{x - anchorX * width + ox + dx * cos + dy * sin, y - anchorY * height + oy - dx * sin + dy * cos};
    }

    /** The scene point of the local point (localX, localY). */
    public float[] localToScene(float localX, float localY) {
        float[] point = toParent(localX, localY);
        // Climbs parent by parent until one is not a Container, applying each level's toParent on
        // the way.
        return parent instanceof Container ? ((Container) parent).localToScene(point[0], point[1]) : point;
    }

    /** The local point of the scene point (sceneX, sceneY). */
    public float[] sceneToLocal(float sceneX, float sceneY) {
        // Undoes toParent in reverse order: the parent chain first, then this node's offset, the
        // opposite rotation and the division by scale. A scale of 0 gives infinite or NaN
        // coordinates, for which contains returns false.
        float[] point = parent instanceof Container ? ((Container) parent).sceneToLocal(sceneX, sceneY) : new float[]{sceneX, sceneY};
        float ox = originX * width;
        float oy = originY * height;
        float dx = point[0] - (x - anchorX * width + ox);
        float dy = point[1] - (y - anchorY * height + oy);
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        return new float[]{ox + (dx * cos - dy * sin) / scaleX, oy + (dx * sin + dy * cos) / scaleY};
    }

    @Override
    public boolean contains(float x, float y) {
        // x and y are scene coordinates here. Edges count as inside, so the local point (width,
        // height) is contained.
        float[] local = sceneToLocal(x, y);
        return local[0] >= 0.0f && local[0] <= width && local[1] >= 0.0f && local[1] <= height;
    }

    /** The scene points of the corners, counter-clockwise from the bottom left, x and y in turn. */
    public float[] getCorners() {
        // Each corner goes through the full parent chain, so the result already includes every
        // ancestor's scale and rotation.
        float[] a = localToScene(0.0f, 0.0f);
        float[] b = localToScene(width, 0.0f);
        float[] c = localToScene(width, height);
        float[] d = localToScene(0.0f, height);
        return new float[]{a[0], a[1], b[0], b[1], c[0], c[1], d[0], d[1]};
    }

    /** The scene bounds: left, bottom, right, top. */
    public float[] getSceneBounds() {
        // An axis-aligned box around the four corners. A 40 x 20 entity turned 90 degrees gets a
        // box 20 wide and 40 tall; at 45 degrees the box is larger than the entity.
        float[] p = getCorners();
        return new float[]{Math.min(Math.min(p[0], p[2]), Math.min(p[4], p[6])), Math.min(Math.min(p[1], p[3]), Math.min(p[5], p[7])),
                Math.max(Math.max(p[0], p[2]), Math.max(p[4], p[6])), Math.max(Math.max(p[1], p[3]), Math.max(p[5], p[7]))};
    }

    /** Whether the scene bounds of this entity and the other one meet. */
    public boolean overlaps(ActionEvent other) {
        // Anything that is not a Container never overlaps. The tests use <=, so boxes that only
        // share an edge count as meeting.
        if (!(other instanceof Container)) {
            return false;
        }
        float[] a = getSceneBounds();
        float[] b = ((Container) other).getSceneBounds();
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    /** Whether any part of this entity lies in the camera's view. */
    public boolean isVisibleIn(Viewport viewport) {
        float[] bounds = getSceneBounds();
        // Compares the scene box with the viewport's min and max edges; touching an edge counts as
        // visible.
        return bounds[0] <= viewport.maxX && bounds[2] >= viewport.minX && bounds[1] <= viewport.maxY && bounds[3] >= viewport.minY;
    }

    /** Back to visible, unscaled, unturned and white, the children too. */
    @Override
    public void reset() {
        // Position, size, anchor, origin, flip and the handler and modifier lists stay as they
        // are. updateColors runs once for this node and again inside each child's own reset.
        visible = true;
        scaleX = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        color.set(WHITE);
        updateColors();
        for (ActionEvent child : children) {
            child.reset();
        }
    }

    public void dispose() {
        // Only the flag changes; the entity stays in its parent's list, and nothing here stops its
        // handlers or modifiers.
        disposed = true;
    }

    public boolean isDone() {
        return disposed;
    }

    public final void act() {
        dispose();
    }
}
