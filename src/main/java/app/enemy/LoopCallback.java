/*
 * Timer callback that forwards to GroundedEnemy.onTick; GroundedEnemy.onActivate schedules it as
 * the 1-second Action built with false.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;

public final class LoopCallback implements ActionCallback {
    public LoopCallback(GroundedEnemy owner) { this.owner = owner; }
    public final GroundedEnemy owner;
    public void onAction(Action a) { this.owner.onTick(); }
}
