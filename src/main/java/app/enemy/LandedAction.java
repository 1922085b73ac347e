package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;
import app.modifier.SlideModifier;

// After landing, moves the enemy 2000 units to the left unless it is stunned.
public final class LandedAction implements ActionCallback {

    public final LandingCheck check;

    public LandedAction(LandingCheck check) {
        this.check = check;
    }

    @Override
    public void onAction(Action action) {
        FallingEnemy enemy = check.trigger.owner;
        // If the enemy is stunned when this fires, it does not move at all.
        if (!enemy.stunned) {
            float fromX = (float) enemy.x;
            // Over 4.0, the enemy moves 2000 left of its current x, e.g. from 500 to -1500.
            float toX = (float) enemy.x - 2000.0f;
            enemy.addMovement(new SlideModifier(4.0f, fromX, toX, new LandingEffect(this)));
        }
    }
}
