/*
 * Delayed step queued by ResetCallback. It locks level input and saves the current track on the
 * player. It then picks bonus music by level mode and places the body and camera before giving
 * control back. Mode 0 picks the underground bonus track and mode 2 the water bonus track. With
 * any other mode the track just stopped stays current and is prepared and played again.
 */
package app.scene;

import app.core.GameState;
import app.timer.Action;
import app.action.ActionCallback;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class ResetAction implements ActionCallback
{
    public final ResetCallback context;

    public ResetAction(ResetCallback resetCallback)
    { this.context = resetCallback; }

    @Override
    public final void onAction(Action action)
    {
        GameState.instance.level.inputLock.locked = true;
        // This saved track is what EnterCallback's onEnd later restores as the level music.
        context.player.bgmTrack = GameState.instance.level.currentBgm;

        if(GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.stop();

        ResetCallback statem = context;
        if(statem.level.mode == 0)
        { GameState.instance.level.currentBgm =  GameState.instance.undergroundBonusMusic; }
        else if(statem.level.mode == 2)
        { GameState.instance.level.currentBgm =  GameState.instance.waterBonusMusic; }

        if(GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.prepare();

        // A dead player still gets the track prepared, but it is not played.
        if(!statem.player.dead && GameState.instance.level.currentBgm != null)
            GameState.instance.level.currentBgm.play();

        context.player.body.setType(BodyDef.BodyType.DynamicBody);
        // The camera goes 64 to the right of startX at startY, and its z is kept.
        context.player.scroller.moveTo(context.startX + 64.0F, context.startY, context.player.scroller.cameraZ);
        // The body's x comes from endX divided by 32, and its y is a fixed physics value.
        context.player.body.setTransform(context.endX/32.0F, 23.4375F, 0F);
        statem.level.idleAnim.frame = 0;
        statem.level.walkAnim.frame = 3;

        statem.level.refresh();

        statem.player.frozen = false;

        // Both branches refresh the walk frame. Only a player who is not big gets boostTimer set
        // to 1.
        if(statem.player.isBig)
        { statem.player.updateWalkFrame(); }
        else
        {
            statem.player.boostTimer = 1;
            statem.player.updateWalkFrame();
        }

        statem.player.inputLocked = false;
    }
}
