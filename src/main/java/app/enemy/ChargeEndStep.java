/*
 * Runs half a second after ChargeStep halts the enemy and reaches the enemy through that step's
 * PhaseController. It also fades the final BGM when one is set.
 */
package app.enemy;

import app.action.ActionCallback;
import app.timer.Action;
import app.core.GameState;

// Launches the enemy up and along its facing direction, then clears activated2.
public final class ChargeEndStep implements ActionCallback {

    public final ChargeStep step;

    public ChargeEndStep(ChargeStep step) {
        this.step = step;
    }

    @Override
    public void onAction(Action action) {
        GameState gs = GameState.instance;
        if (gs.finalBgm != null) {
            gs.finalBgm.fadeOut();
        }
        LevelExit e = step.phase.enemy;
        // state is -1 or 1 as set by ChargeStep, so the velocity becomes (-8, 20) or (8, 20).
        e.body.setLinearVelocity(e.state * 8.0f, 20.0f);
        step.phase.enemy.activated2 = false;
    }
}
