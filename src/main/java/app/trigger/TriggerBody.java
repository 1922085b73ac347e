/*
 * A BouncingPickup whose collision check goes through checkHit, which only calls updateActive.
 * hide stops the item's actions, destroys its body and detaches it, in that order.
 */
package app.trigger;

import app.body.BouncingPickup;
import app.context.GameContext;
import app.texture.PageSet;

/** An item that comes out of a block and is taken by a player who reaches it from above or level. */
public class TriggerBody extends BouncingPickup {
    public boolean enabled;

    public TriggerBody(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages, context);
    }

    @Override
    public void checkCollision() {
        checkHit();
    }

    public void checkHit() {
        updateActive();
    }

    /** Takes the item out of the level. */
    public void hide() {
        clearActions();
        destroyBody();
        detachSelf();
    }

    /** Shows the item's first tile and stops its animation. */
    public void updateRegion() {
        setFrame(0);
    }
}
