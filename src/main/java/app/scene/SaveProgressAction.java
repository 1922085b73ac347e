/*
 * Last step of the win chain, run 1.5 after ArrivalListener. It stops the player and passes the
 * level's totals to levelListener.showResults. It then stores playerState, playerStateInLevel and
 * bullets in the level's SharedPreferences.
 */
package app.scene;

import android.content.SharedPreferences;

import app.game.Level;
import app.timer.Action;
import app.action.ActionCallback;

public final class SaveProgressAction implements ActionCallback {
    public final ArrivalListener owner;

    public SaveProgressAction(final ArrivalListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(final Action action) {
        final Level level = this.owner.owner.level;

        level.player.stopMovement();

        level.levelListener.showResults(level, level.settings, level.levelIndex, level.score, level.goalScore, level.coins, level.enemiesKilled, level.bricksBroken, level.hiddenBlocks);
        final SharedPreferences prefs = level.prefs;

        // Each key gets its own editor and apply() call. apply() updates the in-memory values at
        // once and writes to disk asynchronously.
        prefs.edit().putInt("playerState", level.player.form).apply();

        prefs.edit().putInt("playerStateInLevel", level.playerStateInLevel).apply();

        prefs.edit().putInt("bullets", level.bullets).apply();
    }
}
