/*
 * Action listener that, once an action on the bar ends, attaches a PlatformListener to that bar.
 * The listener reads this object's bar and FloatingPlatform back to watch for the player landing
 * on the platform.
 */
package app.game;

import app.action.Action;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.sprite.Bar;

public final class ActionCallback implements Action.ActionListener {
    public final FloatingPlatform levelHolder;
    public final Bar platform;

    public ActionCallback(FloatingPlatform floatingPlatform, Bar bar) {
        levelHolder = floatingPlatform;
        platform = bar;
    }

    @Override
    public void onStart(Object obj) {
        ActionEvent actionEvent = (ActionEvent)obj;
    }

    @Override
    public void onEnd(InputEvent inputEvent, Object obj) {
        ActionEvent actionEvent = (ActionEvent)obj;
        // Each onEnd call attaches one more listener.
        PlatformListener platformListener = new PlatformListener(this);
        platform.addAction(platformListener);
    }

}
