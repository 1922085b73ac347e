/*
 * An Action that turns a Container by a fixed amount relative to wherever it was when the action
 * began.
 */
package app.modifier;

import app.action.Action;
import app.entity.Container;
import app.event.ActionEvent;

/** Turns its entity by an amount of degrees over its duration, from wherever it stands. */
public class Interpolator extends Action {
    public final float amount;
    public float fromRotation;

    public Interpolator(float duration, float amount) {
        super(duration, null);
        this.amount = amount;
    }

    @Override
    protected void begin(ActionEvent item) {
        // The start is captured in begin rather than in the constructor, so the turn is relative.
        // For example, a start of 30 and an amount of 90 give 120 at progress 1.
        fromRotation = ((Container) item).getRotation();
    }

    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setRotation(fromRotation + amount * progress);
    }
}
