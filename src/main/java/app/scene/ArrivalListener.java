package app.scene;

import d6.FadeTween;
import d6.Tween;
import g8.InputEvent;
import z5.Action;

public final class ArrivalListener implements Tween.Listener {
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
            // The fade and the save delay are both 1.5 s, so saving begins once the player has
            // faded out.
            owner.player.runAction(new FadeTween(1.5f, 1f, 0f));
            PlayerEntity player = owner.player;
            player.animating = false;
            player.stopAll();
            Action action = new Action(1.5f, false, new SaveProgressAction(this));
            player.scheduleAction(action);
        }
}
