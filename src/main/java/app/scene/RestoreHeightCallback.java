package app.scene;

import app.timer.Action;
import app.action.ActionCallback;

public final class RestoreHeightCallback implements ActionCallback {

    public final TriggerListener owner;

    public RestoreHeightCallback(TriggerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(Action action) {
        // Sets the body's y to restY, which DropTrigger starts at -99. The body's x is
        // kept.
        owner.platform.body.setTransform(owner.platform.body.getPosition().x, owner.platform.restY, 0f);
    }
}
