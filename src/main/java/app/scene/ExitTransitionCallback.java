/*
 * Listener attached to the spin attack's color-swap action. On start it pauses GameState's
 * defaultBgm. On end, if the player is still swapping sound, it clears that flag and inputLocked,
 * makes the saved track the level's current track again, and schedules ResumeTrackAction 0.6
 * seconds later.
 */
package app.scene;

import app.action.Action;
import app.core.GameState;
import app.event.ActionEvent;
import app.game.PlayerCharacter;
import app.input.InputEvent;
import ads.AdManager;

public final class ExitTransitionCallback implements Action.ActionListener<ActionEvent> {
    public final PlayerEntity player;

    public ExitTransitionCallback(final PlayerCharacter player) {
        super();
        this.player = player;
    }

    @Override
    public void onStart(final ActionEvent event) {
        final AdManager defaultBgm = GameState.instance.defaultBgm;
        if (defaultBgm != null) {
            defaultBgm.pause();
        }
    }

    @Override
    public void onEnd(final InputEvent event, final ActionEvent action) {
        // restoreSound clears swappingSound first, for example when warpTo runs while the action
        // is still going, and then this end step does nothing.
        if (this.player.swappingSound) {
            this.player.swappingSound = false;
            this.player.inputLocked = false;
            final GameState instance = GameState.instance;
            instance.level.currentBgm = this.player.savedBgm;
            this.player.addAction(new app.timer.Action(0.6f, false, new ResumeTrackAction(this)));
        }
    }
}
