/*
 * Runs as the action callback on the score label and stays idle until the screen's updating flag
 * is set. On each tick it moves counted toward score, shows it and lights stars by threshold. On
 * reaching score it clears the flag, removes its action from the label and compares the score with
 * the saved record. Callback case 16 sets the flag that starts it.
 */
package game.ui;

import com.supermonogame.superjungleadventure.R;

import app.action.ActionCallback;
import app.core.GameState;
import app.timer.Action;
import text.Label;

/**
 * Counts the results' score up on its label while the screen is updating, lighting the second and
 * third star at 60 and 80 per cent of the level's best possible score; at the end the message label
 * tells a new record, or the record to beat.
 */
public final class ScoreCounter
implements ActionCallback {
    public final LevelCompleteScreen screen;
    public final int score;
    public final int maxScore;
    public final Label messageLabel;
    public final Label scoreLabel;
    /**
     * Starts at 0 and, because of the min below, never goes past score.
     */
    public int counted;

    public ScoreCounter(LevelCompleteScreen screen, int score, int maxScore, Label messageLabel, Label scoreLabel) {
        this.screen = screen;
        this.score = score;
        this.maxScore = maxScore;
        this.messageLabel = messageLabel;
        this.scoreLabel = scoreLabel;
    }

    @Override
    public final void onAction(Action action) {
        // Ticks before the flag is set, or after the count has ended, change nothing.
        if (!this.screen.updating) {
            return;
        }
        // Steps by a fortieth of the score, at least 1. A score of 1000 rises by 25 a tick and
        // finishes in 40 ticks. A score of 10 rises by 1, and a score of 0 finishes on the first
        // tick.
        this.counted = Math.min(this.score, this.counted + Math.max(1, this.score / 40));
        this.scoreLabel.setText(String.valueOf(this.counted));
        // With a maxScore of 1000, the second star lights at 600 and the third at 800. Frame 0 is
        // set again on every later tick.
        if (this.counted >= 6.0f * this.maxScore / 10.0f) {
            this.screen.star2.frame = 0;
        }
        if (this.counted >= this.maxScore * 8.0f / 10.0f) {
            this.screen.star3.frame = 0;
        }
        if (this.counted == this.score) {
            this.screen.updating = false;
            // Removing its own action stops further ticks, and the flag was cleared just before.
            this.scoreLabel.handlers.remove(action);
            GameState game = GameState.instance;
            // previousScore is a string parsed here. Only a strictly higher score counts as a
            // record, so a tie shows the old record.
            if (this.score > Integer.parseInt(this.screen.previousScore)) {
                this.messageLabel.setText(game.activity.getString(R.string.new_record));
                if (game.highScoreSound != null) {
                    game.highScoreSound.play();
                }
            } else {
                this.messageLabel.setText(game.activity.getString(R.string.record) + " " + this.screen.previousScore);
            }
        }
    }
}
