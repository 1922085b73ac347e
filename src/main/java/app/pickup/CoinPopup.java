/*
 * Plays the coin's rise through a MoveTween whose listener removes the entity when the tween ends,
 * so no other code has to clean it up.
 */
package app.pickup;

import app.action.Action;
import app.context.GameContext;
import app.entity.Entity;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.texture.PageSet;
import app.tween.MoveTween;

/** The coin a block pays out: it spins up 64 pixels over 0.4 s and goes. */
public class CoinPopup extends Entity {
    public CoinPopup(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages, context);
        pause(50);
        // The tween runs from the spawn y to y + 64, for example from 100 to 164, whatever the
        // entity's y is later.
        runAction(new MoveTween(0.4f, y, y + 64.0f, new Action.ActionListener<ActionEvent>() {
            @Override
            public void onStart(ActionEvent item) {
            }

            @Override
            public void onEnd(InputEvent modifier, ActionEvent item) {
                detachSelf();
            }
        }));
    }
}
