/*
 * An Action that moves a Container's x from fromX to toX. The first two constructors use
 * PAGE_DURATION with an optional easing, while the third takes an explicit duration and no easing.
 * Both kinds may carry an ActionListener.
 */
package app.modifier;

import app.action.Action;
import app.ease.Easing;
import app.entity.Container;
import app.event.ActionEvent;

/** Moves its entity's x from one value to another, eased or not. */
public class SlideModifier extends Action {
    /** The duration of a slide built without one: one level-select page. */
    public static final float PAGE_DURATION = 0.5f;

    public final float fromX;
    public final float toX;
    public final Easing easing;

    public SlideModifier(float fromX, float toX, Easing easing) {
        // This constructor passes no listener.
        this(fromX, toX, null, easing);
    }

    public SlideModifier(float fromX, float toX, ActionListener listener, Easing easing) {
        super(PAGE_DURATION, listener);
        this.fromX = fromX;
        this.toX = toX;
        this.easing = easing;
    }

    public SlideModifier(float duration, float fromX, float toX, ActionListener listener) {
        super(duration, listener);
        this.fromX = fromX;
        this.toX = toX;
        // With no easing, apply uses the raw progress.
        this.easing = null;
    }

    @Override
    protected void apply(ActionEvent item, float progress) {
        ((Container) item).setX(between(fromX, toX, easing != null ? easing.apply(progress) : progress));
    }
}
