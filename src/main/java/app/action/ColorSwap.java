/*
 * Blends red, green and blue linearly from one Alignment's channels to the other's over DURATION,
 * leaving alpha untouched.
 */
package app.action;

import app.entity.Container;
import app.event.ActionEvent;
import style.Alignment;

/** Turns its entity's colour from one colour into another, alpha kept. */
public class ColorSwap extends Action {
    /** The duration of one swap: one flash of a blink. */
    public static final float DURATION = 0.05f;

    public final Alignment from;
    public final Alignment to;

    public ColorSwap(Alignment from, Alignment to) {
        super(DURATION, null);
        this.from = from;
        this.to = to;
    }

    /**
     * The entity must be a Container; at progress 0.5 a red going from 1 to 0 is set to 0.5.
     */
    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setColor(between(from.red, to.red, progress), between(from.green, to.green, progress), between(from.blue, to.blue, progress));
    }
}
