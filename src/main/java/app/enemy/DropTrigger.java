/*
 * FallingEnemy schedules this callback half a second after activation. It adds a LandingCheck,
 * which reaches the enemy every frame through this trigger's owner.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;

// Starts the per-frame LandingCheck on the owner.
public final class DropTrigger implements ActionCallback {

    public final FallingEnemy owner;

    public DropTrigger(FallingEnemy owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Action action) {
        LandingCheck landingCheck = new LandingCheck(this);
        owner.addAction(landingCheck);
    }
}
