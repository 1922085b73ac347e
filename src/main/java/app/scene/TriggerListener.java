/*
 * Listener for a drop block's animation. Each repeat plays the bounce sound. On completion it
 * resets the block's stage, launches a nearby standing player upward, restores the block's body
 * height after 0.5 and clears triggered so DropTrigger.update can fire again.
 */
package app.scene;

import app.core.GameState;
import app.entity.Entity;
import app.game.Level.DropBlock;
import app.game.PlayerCharacter;
import app.timer.Action;

public final class TriggerListener implements Entity.Listener {

    public final DropTrigger platform;
    public final PlayerEntity player;

    public TriggerListener(DropBlock platform, PlayerCharacter player) {
        this.platform = platform;
        this.player = player;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFrame(int index) {
    }

    @Override
    public final void onComplete() {
        this.platform.stage = 0;
        // The player must stand on the block, with its x less than 50 pixels from the block's x.
        if (player.isStandingOn(platform) && Math.abs(player.x - platform.x) < 50f) {
            if (GameState.instance.bounceSound != null) {
                GameState.instance.bounceSoundAlt.play();
            }
            // Sets the vertical velocity to 60 and the horizontal velocity to 0.
            player.body.setLinearVelocity(0f, 60f);
        }
        this.platform.addAction(new Action(0.5f, false, new RestoreHeightCallback(this)));
        this.platform.triggered = false;
    }

    @Override
    public final void onRepeat() {
        if (GameState.instance.bounceSound != null) {
            GameState.instance.bounceSound.play();
        }
    }
}
