/*
 * Timer callback that clears activated on the KinematicEnemy reached through ShootCallback and
 * MoveCallback, ending its rise-and-return cycle.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;

public final class ClearFlagCallback implements ActionCallback {
    public ClearFlagCallback(ShootCallback owner) { this.owner = owner; }
    public final ShootCallback owner;
    public void onAction(Action a) {
        this.owner.owner.owner.activated = false;
    }
}
