/*
 * An Action that sets its target's y to between(fromY, toY, progress) each time progress changes;
 * all other coordinates are left untouched.
 */
package app.tween;

import app.action.Action;
import app.entity.Container;
import app.event.ActionEvent;

/** Moves its entity's y from one value to another. */
public class MoveTween extends Action {
    public final float fromY;
    public final float toY;

    public MoveTween(float duration, float fromY, float toY) {
        // With no listener, nothing is told when the tween starts or ends.
        this(duration, fromY, toY, null);
    }

    public MoveTween(float duration, float fromY, float toY, ActionListener listener) {
        super(duration, listener);
        this.fromY = fromY;
        this.toY = toY;
    }

    /**
     * The item is cast to Container, so this tween only works on Container entities; any other
     * item fails the cast.
     */
    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setY(between(fromY, toY, progress));
    }
}
