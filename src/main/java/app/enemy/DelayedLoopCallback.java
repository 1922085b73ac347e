/*
 * Timer callback that forwards to GroundedEnemy.onTick; GroundedEnemy.onActivate schedules it as
 * the 4-second Action built with true.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;

public final class DelayedLoopCallback implements ActionCallback {
    public DelayedLoopCallback(GroundedEnemy owner) { this.owner = owner; }
    public final GroundedEnemy owner;
    public void onAction(Action a) { this.owner.onTick(); }
}
