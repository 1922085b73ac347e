/*
 * TrapdoorTrigger fires once after activation and starts a repeating 1.5 s TrapdoorDropCallback
 * timer on its trapdoor, which the callback reaches through this object.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;

public final class TrapdoorTrigger implements ActionCallback {

    public final Trapdoor trapdoor;

    public TrapdoorTrigger(Trapdoor trapdoor) {
        this.trapdoor = trapdoor;
    }

    @Override
    public void onAction(Action action) {
        Action action2 = new Action(1.5F, true, new TrapdoorDropCallback(this));
        trapdoor.addAction(action2);
    }
}
