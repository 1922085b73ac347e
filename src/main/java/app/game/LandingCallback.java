package app.game;

import app.timer.Action;
import app.action.ActionCallback;

/**
 * Any event marks the floating platform inactive; the event's contents are ignored.
 */
public final class LandingCallback implements ActionCallback {
    public final Level.FloatingPlatform levelHolder;

    public LandingCallback(Level.FloatingPlatform floatingPlatform) {
        this.levelHolder = floatingPlatform;
    }

    @Override
    public void onEvent(Action event) {
        levelHolder.active = false;
    }

}
