/*
 * Ends a non-breaking bump. It is attached to the downward MoveTween in QuestionBlock.bump(false),
 * and it moves bumpBody back to restY, which is the y topBody had at construction. It then
 * deactivates bumpBody and leaves topBody as it is.
 */
package app.scene;

import app.action.Action;
import app.input.InputEvent;
import app.game.FloatingPlatform;

public final class BlockResetListener implements Action.ActionListener {
    public final QuestionBlock this$0;

    public BlockResetListener(final FloatingPlatform owner) {
            this.this$0 = owner;
        }

    @Override
    public final void onStart(final Object args) {
        }

    @Override
    public final void onEnd(final InputEvent event, final Object args) {
            this.this$0.bumpBody
                    .setTransform(this.this$0.bumpBody.getPosition().x, this.this$0.restY, 0f);
            this.this$0.bumpBody.setActive(false);
        }
}
