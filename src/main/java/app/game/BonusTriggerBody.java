/*
 * Gives the player 250 score and a spin attack the first time a living player overlaps this
 * bouncing pickup, then takes it out of physics and the scene. checkCollision reads the player
 * through the owning platform's level on each call, and the fired flag makes every later call do
 * nothing.
 */
package app.game;

import app.body.BouncingPickup;
import app.context.GameContext;
import app.texture.PageSet;

public final class BonusTriggerBody extends BouncingPickup {
    public final FloatingPlatform owner;
    /**
     * Set once the bonus is taken, so later collision checks skip the pickup even while it is
     * still being updated.
     */
    public boolean fired;

    public BonusTriggerBody(FloatingPlatform floatingPlatform, float f, float f2, PageSet pageSet, GameContext gameContext) {
        super(f, f2, pageSet, gameContext);
        this.owner = floatingPlatform;
        this.fired = false;
    }

    @Override
    public final void checkCollision() {
        if (!this.fired) {
            FloatingPlatform floatingPlatform = this.owner;
            if (floatingPlatform.level.player.overlaps(this)) {
                Level level = floatingPlatform.level;
                // A dead player overlapping the pickup does not use it up; it stays in place for a
                // later check.
                if (!level.player.dead) {
                    active = false;
                    destroyBody();
                    detachSelf();
                    removed = true;
                    this.fired = true;
                    level.addScore(250);
                    level.player.startSpinAttack();
                }
            }
        }
    }
}
