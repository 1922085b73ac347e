/*
 * Starts the player's walk off the level after a win. onEnd sets movementState to 1, starts the
 * walk animation and plays the level-clear sound if it is loaded. It then slides the player right
 * over 1 time unit, and ArrivalListener takes over when the slide ends.
 */
package app.scene;

import app.modifier.SlideModifier;
import app.action.Action;
import app.input.InputEvent;
import app.core.GameState;
import app.game.Level;
import app.game.PlayerCharacter;
import app.audio.Sound;

public final class LevelWinListener implements Action.ActionListener {
    public final PlayerEntity player;
    public final Level level;

    public LevelWinListener(final PlayerCharacter player, final Level level) {
            this.player = player;

            this.level = level;
        }

    @Override
    public final void onStart(final Object args) {
        }

    @Override
    public final void onEnd(final InputEvent event, final Object args) {
            PlayerEntity player = this.player;
            player.movementState = 1;
            player.startWalking();
            float startX = player.x;
            // A player with form 1 or more walks 431, and any other form walks 423. For example, a
            // form-0 player starting at x 100 ends at 523.
            float distance = player.form >= 1 ? 431f : 423f;

            Sound sound = GameState.instance.levelClearSound;
            if (sound != null) {
                sound.play();
            }
            ArrivalListener callback = new ArrivalListener(this);
            SlideModifier walk = new SlideModifier(1f, startX, startX + distance, callback);
            this.player.runAction(walk);
        }
}
