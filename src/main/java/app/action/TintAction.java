/*
 * Sets the entity's x and y scale by linear interpolation between its start and end scales as
 * progress runs from 0 to 1.
 */
package app.action;

import app.entity.Container;
import app.event.ActionEvent;

/** Scales its entity from one scale to another, x and y alike or each its own. */
public class TintAction extends Action {
    /** The duration of a scaling built without one: one step of a grow or shrink. */
    public static final float STEP_DURATION = 0.1f;

    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;

    public TintAction(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    /**
     * One value for both axes: fromX equals fromY and toX equals toY.
     */
    public TintAction(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        fromX = from;
        toX = to;
        fromY = from;
        toY = to;
    }

    /**
     * Four floats select this per-axis form, which always takes STEP_DURATION and no listener.
     */
    public TintAction(float fromX, float toX, float fromY, float toY) {
        super(STEP_DURATION, null);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    /**
     * The entity must be a Container.
     */
    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setScale(between(fromX, toX, progress), between(fromY, toY, progress));
    }
}
