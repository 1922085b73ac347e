/*
 * Finishes a breaking bump of a QuestionBlock. When the 0.1 IntervalAction ends, bumpBody goes
 * back to restY and is switched off, and DeactivateGroundAction is scheduled to act 0.2 later.
 */
package app.scene;

import app.input.InputEvent;
import app.game.FloatingPlatform;
import app.timer.Action;

public final class BlockBumpListener implements app.action.Action.ActionListener {
    public final QuestionBlock this$0;
    public BlockBumpListener(final FloatingPlatform owner) {
            this.this$0 = owner;
        }

    @Override
    public final void onStart(final Object args) {
        }

    @Override
    public final void onEnd(final InputEvent event, final Object args) {
            this.this$0.bumpBody
                    .setTransform(this.this$0.bumpBody.getPosition().x, this.this$0.restY, 0f);
            float delay = 0.2f;
            boolean repeat = false;
            // topBody is not switched off in this method. It is switched off only by this delayed
            // action, 0.2 after bumpBody.
            DeactivateGroundAction cb = new DeactivateGroundAction(this);
            Action action = new Action(delay, repeat, cb);
            this.this$0.scheduleAction(action);
            this.this$0.bumpBody.setActive(false);
        }
}
