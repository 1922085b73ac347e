/*
 * Repeating callback that PhaseController schedules for kind 3. Each time it fires while the
 * player lives, it sets the state, pendingStop, activated2 and stepTimer flags on the enemy. While
 * activated2 stays true, the per-frame kind-3 updater on the ground skips its animation restart,
 * until ChargeEndStep clears the flag.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;
import app.core.GameState;
import app.scene.PlayerEntity;

// Turns the enemy toward the player, halts it and schedules ChargeEndStep half a second later.
public final class ChargeStep implements ActionCallback {

    public final PhaseController phase;

    public ChargeStep(PhaseController phase) {
        this.phase = phase;
    }

    @Override
    public void onAction(Action action) {
        PlayerEntity player = phase.enemy.player;
        if (!player.dead) {
            // Sets this repeating action's delay to 4.5 s, in place of the 1.5 s it was created
            // with.
            action.delay = 4.5f;
            LevelExit e = phase.enemy;
            // A player to the left gives state -1. A player at an equal or greater x gives state 1
            // and also turns on wake-on-sight.
            if (player.x < (float) e.x) {
                phase.enemy.state = -1;
            } else {
                phase.enemy.state = 1;
                phase.enemy.setWakeOnSight(true);
            }
            e.pendingStop = false;
            e.activated2 = true;
            e.stepTimer = 4;
            GameState gs = GameState.instance;
            if (gs.chaseBgm != null) {
                gs.chaseBgm.stop();
            }
            if (gs.alertSound != null) gs.alertSound.fadeOut();
            // A near-zero speed halts the enemy while keeping the facing sign; for example, state
            // -1 gives (-0.001, 0).
            e.body.setLinearVelocity((float) e.state * 0.001f, 0.0f);
            e.addAction(new Action(0.5f, false, new ChargeEndStep(this)));
        }
    }
}
