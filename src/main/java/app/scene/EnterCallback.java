/*
 * Listener for an entry move. onStart only refreshes the flip frame. onEnd swaps the level music
 * to the track saved on the player, snaps the physics body to the player's position and resets the
 * overlays. It then queues an Action of 0.3F that runs ExitRunAction, which reads the start point,
 * altitude, player and level stored here.
 */
package app.scene;

import app.core.GameState;
import app.event.ActionEvent;
import app.game.Level;
import app.game.PlayerCharacter;
import app.input.InputEvent;
import app.timer.Action;

public final class EnterCallback implements app.action.Action.ActionListener
{
    public final float startX;
    public final float startY;
    public final float altitude;
    public final Level level;
    public final PlayerEntity player;

    public EnterCallback(float startX, float startY, float altitude, PlayerCharacter player, Level level)
    {
        this.startX = startX;
        this.startY = startY;
        this.altitude = altitude;
        this.player = player;
        this.level = level;
    }

    @Override
    public void onStart(Object object)
    {
        ActionEvent event = (ActionEvent) object;
        player.updateFlipFrame();
    }

    @Override
    public void onEnd(InputEvent event, Object object)
    {
        ActionEvent actionEvent = (ActionEvent) object;

        // Stop, swap, prepare and play happen in that order, so the old track never keeps playing.
        // The new track may be null, and then every step after the swap is skipped.
        if(GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.stop();

        GameState.instance.level.currentBgm = player.bgmTrack;

        if(GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.prepare();

        // A dead player still gets the track set and prepared, but it is not played.
        if(!player.dead && GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.play();

        // Pixel positions are divided by 32 before being given to the physics body.
        player.body.setTransform(player.x/32.0F, player.y/32.0F, 0F);
        GameState.instance.level.resetOverlays();
        player.addAction(new Action(0.3F, false, new ExitRunAction(this)));
    }
}
