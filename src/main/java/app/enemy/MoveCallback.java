/*
 * Listener for the 0.5-second wait after a KinematicEnemy's rise. When the wait ends it tweens the
 * enemy from its current y back to startY over 3.5 seconds, and it chains a ShootCallback to run
 * when that return ends.
 */
package app.enemy;

import app.input.InputEvent;
import app.tween.MoveTween;
import app.action.Action.ActionListener;

public final class MoveCallback implements ActionListener {
    public MoveCallback(KinematicEnemy b) { this.owner = b; }
    public final KinematicEnemy owner;
    public void onEnd(InputEvent input, Object payload) {
        KinematicEnemy b = this.owner;
        float from = b.y;
        MoveTween up = new MoveTween(3.5f, from, b.startY,
                                 new ShootCallback(this));
        b.play(up);
    }
    public void onStart(Object payload) {}
}
