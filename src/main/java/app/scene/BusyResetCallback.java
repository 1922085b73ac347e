/*
 * Action listener whose end callback clears the owning player's inputLocked flag, so input returns
 * when the attached action finishes; its start callback does nothing.
 */
package app.scene;

import app.action.Action;
import app.event.ActionEvent;
import app.input.InputEvent;

public final class BusyResetCallback implements Action.ActionListener<ActionEvent> {
    public final PlayerEntity owner;

    public BusyResetCallback(final PlayerEntity player) {
        super();
        this.owner = player;
    }

    @Override
    public void onStart(final ActionEvent event) {
    }

    @Override
    public void onEnd(final InputEvent event, final ActionEvent action) {
        this.owner.inputLocked = false;
    }
}
