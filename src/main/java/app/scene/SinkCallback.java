/*
 * Listener that sinks a drop block's body by 4 pixels when its action starts and does nothing when
 * the action ends.
 */
package app.scene;

import app.action.Action;
import app.game.Level.DropBlock;
import app.input.InputEvent;
import app.event.ActionEvent;

public final class SinkCallback implements Action.ActionListener {

    public final DropTrigger platform;

    public SinkCallback(DropBlock platform) {
        this.platform = platform;
    }

    @Override
    public final void onStart(Object source) {
        ActionEvent evt = (ActionEvent) source;
        // The x is kept; y drops by 4/32, which is 0.125 in body units.
        this.platform.body.setTransform(this.platform.body.getPosition().x, this.platform.body.getPosition().y - 4f / 32f, 0f);
    }

    @Override
    public final void onEnd(InputEvent actionSpec, Object source) {
        ActionEvent evt = (ActionEvent) source;
    }
}
