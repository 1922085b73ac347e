/*
 * Timer callback that picks the player's frame from the body's velocity. With horizontal motion it
 * calls updateAnimation on level ground, meaning zero y velocity, and updateWalkFrame otherwise.
 * Standing still, it uses the idle frame (11 in form 2, else 0) when y velocity is zero or the
 * state is 21 or 10, and otherwise sets the frame to the given state; for example, state 5 with
 * velocity (0, -2) gives frame 5.
 */
package app.scene;

import app.game.PlayerCharacter;
import app.action.ActionCallback;
import app.timer.Action;

public final class VelocityStateAction implements ActionCallback {
    public final PlayerEntity owner;
    public final int state;

    public VelocityStateAction(final PlayerCharacter player, final int n) {
        super();
        this.owner = player;
        this.state = n;
    }

    @Override
    public void onAction(final Action action) {
        if (this.owner.body.getLinearVelocity().x != 0.0f) {
            if (this.owner.body.getLinearVelocity().y == 0.0f) {
                this.owner.updateAnimation();
            } else {
                this.owner.updateWalkFrame();
            }
        } else if (this.state != 21 && this.state != 10) {
            if (this.owner.body.getLinearVelocity().y == 0.0f) {
                if (this.owner.form == 2) {
                    this.owner.frame = 11;
                } else {
                    this.owner.frame = 0;
                }
            } else {
                this.owner.frame = this.state;
            }
        } else if (this.owner.form == 2) {
            this.owner.frame = 11;
        } else {
            this.owner.frame = 0;
        }
    }
}
