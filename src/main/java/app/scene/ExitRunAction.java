/*
 * Runs after the delay queued by EnterCallback. It puts the body at the stored start point, moves
 * the camera and syncs the player's line to the scroll. Then it runs a 1.5F MoveTween. When the
 * tween ends, its listener gives control back: it unlocks level input, makes the body dynamic,
 * resets the idle and walk frames and refreshes the level. It also unfreezes the player, sets
 * boostTimer to 1 and re-enables the walk animation.
 */
package app.scene;

import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.timer.Action;
import app.action.ActionCallback;
import app.tween.MoveTween;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class ExitRunAction implements ActionCallback
{
    public final EnterCallback state;

    public ExitRunAction(EnterCallback state)
    { this.state = state; }

    @Override
    public final void onAction(Action action)
    {
        state.player.body.setTransform(state.startX/32.0F, state.startY/32.0F, 0F);
        // The camera goes 600 to the left of startX and up to altitude, and its z is kept.
        state.player.scroller.moveTo(state.startX - 600.0F, state.altitude, state.player.scroller.cameraZ);
        state.player.syncLineToScroll();

        // Both tween endpoints are taken from startY. For example, startY 100 gives 472 and 664.
        state.player.runAction(new MoveTween(1.5F, (572.0F - state.startY), 704.0F - state.startY+60F, new app.action.Action.ActionListener()
        {
            @Override
            public void onEnd(InputEvent event, Object object)
            {
                ActionEvent actionEvent = (ActionEvent) object;
                GameState.instance.level.inputLock.locked = false;
                // x returns to startX, while y comes from the player's current y.
                state.player.body.setTransform(state.startX/32.0F, state.player.y/32.0F, 0F);
                // Making the body dynamic again lets physics move it after the scripted tween.
                state.player.body.setType(BodyDef.BodyType.DynamicBody);

                state.level.idleAnim.frame = 0;
                state.level.walkAnim.frame = 3;

                state.level.refresh();
                state.player.inputLocked = false;

                state.player.frozen = false;
                state.player.boostTimer = 1;
                state.player.updateIdleFrame();

                state.player.inputLocked = false;
                GameState.instance.level.walkAnim.active = true;
            }

            @Override
            public void onStart(Object object)
            {
                ActionEvent event = (ActionEvent) object;
                state.player.updateIdleFrame();
            }
        }));
    }
}
