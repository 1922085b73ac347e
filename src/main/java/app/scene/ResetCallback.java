/*
 * Listener for a reset move. onStart refreshes the flip frame. onEnd snaps the physics body to the
 * player's position divided by 32 and resets the overlays. It then queues an Action of 0.3F that
 * runs ResetAction, which reads startX, startY, endX, player and level from this object.
 */
package app.scene;

import app.core.GameState;
import app.event.ActionEvent;
import app.game.Level;
import app.game.PlayerCharacter;
import app.input.InputEvent;
import app.timer.Action;

public final class ResetCallback implements app.action.Action.ActionListener
{
    public final float startX;
    public final float startY;
    /**
     * ResetAction uses this as the body's x once divided by 32. startX and startY place the camera
     * instead.
     */
    public final float endX;
    public final Level level;
    public final PlayerEntity player;

    public ResetCallback(float startX, float startY, float endX, PlayerCharacter player, Level level)
    {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.player = player;
        this.level = level;
    }

    @Override
    public void onStart(Object object)
    {
        ActionEvent event = (ActionEvent) object;
        this.player.updateFlipFrame();
    }

    @Override
    public void onEnd(InputEvent event, Object object)
    {
        ActionEvent actionEvent = (ActionEvent) object;
        this.player.body.setTransform(this.player.x/ 32.0F, this.player.y/ 32.0F, 0F);

        GameState.instance.level.resetOverlays();
        this.player.addAction(new Action(0.3F, false, new ResetAction(this)));
    }
}
