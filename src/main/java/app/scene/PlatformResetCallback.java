/*
 * Finishes a LaunchSequence after its delay. It switches the level's music to the clouds bonus
 * track, then returns the player to play at the sequence's start position, with the camera offset.
 */
package app.scene;

import app.core.GameState;
import app.timer.Action;
import app.action.ActionCallback;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class PlatformResetCallback implements ActionCallback {

    public final LaunchSequence sequence;

    public PlatformResetCallback(LaunchSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final void onAction(Action action) {
        PlayerEntity player = sequence.player;
        GameState state = GameState.instance;

        // The track playing before the switch is kept on the player and hidden.
        player.bgmTrack = state.level.currentBgm;
        if (player.bgmTrack != null) {
            player.bgmTrack.hide();
        }
        state.level.currentBgm = state.cloudsBonusMusic;
        if (state.level.currentBgm != null) {
            state.level.currentBgm.show();
        }
        // The new track resumes only if the player is alive.
        if (!player.dead && state.level.currentBgm != null) {
            state.level.currentBgm.resume();
        }

        state.level.physicsWorld.dirty = true;
        float startY = sequence.dropHeight;

        // startX and the 500 pixel dropHeight become body units by dividing by 32; the body turns
        // dynamic only after it is placed.
        player.body.setTransform(sequence.startX / 32f, startY / 32f, 0f);
        player.body.setType(BodyDef.BodyType.DynamicBody);
        // The camera sits 64 pixels right of offsetX and keeps its current z.
        player.scroller.setPosition(sequence.offsetX + 64f, sequence.offsetY, player.scroller.cameraZ);
        player.frozen = false;
        player.inputLocked = false;
    }
}
