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
    public final void run(final Action action) {
        // The level is reached through ArrivalListener and its LevelWinListener.
        final Level level = this.owner.owner.level;

        level.player.stopMovement();

        level.scene.saveResult(level, level.camera, level.playerStateInLevel, level.score, level.timeLeft, level.coins, level.kills, level.bricksBroken, level.gems);
        final SharedPreferences prefs = level.prefs;

        // Each key is saved by its own apply(), which updates memory at once and writes to disk in
        // the background.
        prefs.edit().putInt("playerState", level.player.state).apply();

        prefs.edit().putInt("playerStateInLevel", level.playerStateInLevel).apply();

        prefs.edit().putInt("bullets", level.bullets).apply();
    }
}
