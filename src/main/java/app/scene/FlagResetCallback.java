/*
 * Listener that sets the given Bar's active flag to false when its action ends; it keeps the
 * player reference but never reads it, and its start callback does nothing.
 */
package app.scene;

import app.action.Action;
import app.sprite.Bar;
import app.event.ActionEvent;
import app.game.PlayerCharacter;
import app.input.InputEvent;

public final class FlagResetCallback implements Action.ActionListener<ActionEvent> {
    public final PlayerEntity owner;
    public final Bar target;

    public FlagResetCallback(final PlayerCharacter player, final Bar bar) {
        super();
        this.owner = player;
        this.target = bar;
    }

    @Override
    public void onStart(final ActionEvent event) {
    }

    @Override
    public void onEnd(final InputEvent event, final ActionEvent action) {
        this.target.active = false;
    }
}
