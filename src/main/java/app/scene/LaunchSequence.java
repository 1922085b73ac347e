/*
 * Listener for a timed player action. On start it refreshes the walk frame. On end it snaps the
 * body to the entity's pixel position, resets the level and, after 0.3, runs
 * PlatformResetCallback, which uses startX, dropHeight and the offsets.
 */
package app.scene;

import app.core.GameState;
import app.game.PlayerCharacter;
import app.input.InputEvent;
import app.event.ActionEvent;
import app.timer.Action;

public final class LaunchSequence implements app.action.Action.ActionListener {

    public final PlayerEntity player;
    public final float startX;
    public final float dropHeight;
    public final float offsetX;
    public final float offsetY;

    public LaunchSequence(PlayerCharacter player, float startX, float offsetX, float offsetY) {
        this.player = player;
        this.startX = startX;
        // Fixed at 500 pixels; PlatformResetCallback uses it as the player's restart y.
        this.dropHeight = 500f;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onStart(Object source) {
        ActionEvent evt = (ActionEvent) source;
        player.updateWalkFrame();
    }

    @Override
    public final void onEnd(InputEvent actionSpec, Object source) {
        ActionEvent evt = (ActionEvent) source;
        // Pixel positions become body units by dividing by 32.
        player.body.setTransform(player.x / 32f, player.y / 32f, 0f);
        GameState.instance.level.reset();
        player.addAction(new Action(0.3f, false, new PlatformResetCallback(this)));
    }
}
