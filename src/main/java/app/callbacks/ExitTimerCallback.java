/*
 * Runs from a timer and copies the level camera's current maxX into its scrollLimit.
 */
package app.callbacks;

import app.action.ActionCallback;
import app.core.GameState;
import app.timer.Action;
import app.view.Viewport;

/** Shortly after a boss wakes, the camera stops scrolling where it stands, so the fight keeps its ground. */
public final class ExitTimerCallback implements ActionCallback {
    @Override
    public void onAction(Action action) {
        // The camera is reached through the level's settings field.
        Viewport camera = GameState.instance.level.settings;
        camera.scrollLimit = camera.maxX;
    }
}
