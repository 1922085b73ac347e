/*
 * Timed callback that puts the player back in play. It moves the body and stops its motion,
 * switches the level music to the player's bgmTrack, moves the camera and unlocks input.
 */
package app.scene;

import app.core.GameState;
import app.game.Level;
import app.game.PlayerCharacter;
import ads.AdManager;
import app.view.Viewport;
import app.timer.Action;
import app.action.ActionCallback;

public final class RespawnAction implements ActionCallback {
    public final float targetY;
    public final PlayerEntity player;
    public final float targetHeight;
    public final float targetX;

    public RespawnAction(final PlayerCharacter player, final float targetX, final float targetY) {
        this.targetHeight = 800f;
        this.player = player;

        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public final void onAction(final Action action) {
        final GameState state = GameState.instance;
        final Level level = state.level;

        final PlayerEntity player = this.player;
        // The body's y is always the fixed 800-pixel height, which is 25 physics units; targetY
        // only places the camera. For example, targetX 640 gives a body x of 20.
        final float targetX = this.targetX;

        // Physics coordinates are pixels divided by 32
        player.body.setTransform(targetX / 32f, this.targetHeight / 32f, 0f);
        player.stopMovement();
        player.body.setLinearVelocity(0f, 0f);

        final AdManager oldMusic = level.currentBgm;
        if (oldMusic != null) {
            oldMusic.stop();
        }
        level.currentBgm = player.bgmTrack;

        if (player.bgmTrack != null) {
            player.bgmTrack.reset();
        }

        // The new track is reset even when the player is dead, but it is started only when the
        // player is alive.
        if (!player.dead) {
            final AdManager music = level.currentBgm;
            if (music != null) {
                music.play();
            }
        }

        final Viewport screen = player.scroller;
        final float cameraY = screen.cameraZ;
        // The camera keeps its current cameraZ, and only its x and y change.
        screen.setPosition(targetX, this.targetY, cameraY);

        player.resetJumps();

        player.inputLocked = false;
    }
}
