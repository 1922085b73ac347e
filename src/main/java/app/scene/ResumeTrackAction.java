/*
 * Timer callback scheduled 0.6 seconds after the spin attack's color swap ends. It plays the
 * level's current track, and unless the level is paused or the owning listener's player is dead,
 * it also resets that track and starts its player.
 */
package app.scene;

import app.core.GameState;
import ads.AdManager;
import app.action.ActionCallback;
import app.timer.Action;

public final class ResumeTrackAction implements ActionCallback {
    public final ExitTransitionCallback owner;

    public ResumeTrackAction(final ExitTransitionCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public void onAction(final Action action) {
        final GameState instance = GameState.instance;
        if (instance.level.currentBgm != null) {
            instance.level.currentBgm.play();
        }
        if (!instance.level.paused && !this.owner.player.dead) {
            final AdManager levelMusic = instance.level.currentBgm;
            if (levelMusic != null) {
                levelMusic.reset();
                levelMusic.player.start();
            }
        }
    }
}
