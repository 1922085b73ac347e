/*
 * Timer action that, when run, sets its FloatingPlatform's active flag to false and does nothing
 * else.
 */
package app.game;

import app.timer.Action;
import app.action.ActionCallback;

public final class LandingCallback implements ActionCallback {
    public final FloatingPlatform levelHolder;

    public LandingCallback(FloatingPlatform floatingPlatform) {
        this.levelHolder = floatingPlatform;
    }

    @Override
    public void onAction(Action event) {
        levelHolder.active = false;
    }

}
