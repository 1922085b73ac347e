/*
 * An Action that on every step sets its target's alpha to between(fromAlpha, toAlpha, progress).
 * It has no listener. The item must be a Container, or the cast in apply throws.
 */
package app.modifier;

import app.action.Action;
import app.entity.Container;
import app.event.ActionEvent;

/** Fades its entity's alpha from one value to another. */
public class ColorValue extends Action {
    public final float fromAlpha;
    public final float toAlpha;

    public ColorValue(float duration, float fromAlpha, float toAlpha) {
        super(duration, null);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setAlpha(between(fromAlpha, toAlpha, progress));
    }
}
