package app.enemy;

import app.timer.Action;
import app.input.InputEvent;
import app.action.Action.ActionListener;

/**
 * When the return tween ends, it queues an Action of 1.0 whose callback clears the
 * enemy's activated flag.
 */
public final class ShootCallback implements ActionListener {
    public ShootCallback(MoveCallback owner) { this.owner = owner; }
    public final MoveCallback owner;
    public void onEnd(InputEvent input, Object payload) {
        Action wait = new Action(1.0f, false,
                                 new ClearFlagCallback(this));
        this.owner.owner.addAction(wait);
    }
    public void onStart(Object payload) {}
}
