/*
 * Removes this goal pickup from physics and the scene on the first overlap by a living player,
 * then rewards the player. checkCollision reads the player through the owning platform's level on
 * each call, and once triggered is set every later call returns at once.
 */
package app.game;

import app.audio.Sound;
import app.body.BouncingPickup;
import app.context.GameContext;
import app.texture.PageSet;

/**
 * Goal marker on a floating platform. The first touch by a living player plays the diamond sound, if
 * loaded, and adds 350 score.
 */
public final class GoalTriggerBody extends BouncingPickup {
    public final FloatingPlatform owner;
    public boolean triggered;

    public GoalTriggerBody(FloatingPlatform floatingPlatform, float f, float f2, PageSet pageSet, GameContext gameContext) {
        super(f, f2, pageSet, gameContext);
        this.owner = floatingPlatform;
        this.triggered = false;
    }

    @Override
    public final void checkCollision() {
        if (!this.triggered) {
            FloatingPlatform floatingPlatform = this.owner;
            if (floatingPlatform.level.player.overlaps(this)) {
                Level level = floatingPlatform.level;
                // While the player is dead an overlap is ignored, and the goal stays for a later
                // call.
                if (!level.player.dead) {
                    destroyBody();
                    active = false;
                    destroyBody();
                    detachSelf();
                    removed = true;
                    // The flag is set after removal and before the sound and score, so a later
                    // call cannot award the goal a second time.
                    this.triggered = true;
                    Sound sound = level.container.diamondSound;
                    if (sound != null) {
                        sound.play();
                    }
                    level.addScore(350);
                }
            }
        }
    }
}
