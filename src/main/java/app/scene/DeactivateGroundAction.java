/*
 * Timed callback scheduled by BlockBumpListener. It deactivates the block's topBody, which it
 * reaches through owner.this$0, 0.2 after a breaking bump ends.
 */
package app.scene;

import app.timer.Action;
import app.action.ActionCallback;

public final class DeactivateGroundAction implements ActionCallback {
    public final BlockBumpListener owner;

    public DeactivateGroundAction(final BlockBumpListener owner) {
            this.owner = owner;
        }

    @Override
    public final void onAction(final Action unused) {
            this.owner.this$0.topBody.setActive(false);
        }
}
