/*
 * Ends the level-win walk that LevelWinListener starts. When the slide finishes, onEnd stops the
 * player's animation and all its actions, runs a ColorValue on the player, and schedules
 * SaveProgressAction after a 1.5 delay. SaveProgressAction later reads the level through owner.
 */
package app.scene;

import app.modifier.ColorValue;
import app.input.InputEvent;
import app.timer.Action;

public final class ArrivalListener implements app.action.Action.ActionListener {
    public final LevelWinListener owner;

    public ArrivalListener(final LevelWinListener owner) {
            this.owner = owner;
        }

    @Override
    public final void onStart(final Object args) {
        }

    @Override
    public final void onEnd(final InputEvent event, final Object args) {
            final LevelWinListener owner = this.owner;
            PlayerEntity player = owner.player;
            player.animating = false;
            player.stopAll();
            owner.player.runAction(new ColorValue(1.5f, 1f, 0f));
            Action action = new Action(1.5f, false, new SaveProgressAction(this));
            player.scheduleAction(action);
        }
}
