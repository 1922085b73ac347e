/*
 * A listener that dismisses the countdown scene when its action ends. It stops and releases the
 * scene's ad if one is set, clears the scene from its parent, marks the current level as resumed
 * and moves the HUD back to y 0. onStart does nothing.
 */
package app.game;

import app.core.GameState;

import ads.AdManager;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action;

public final class PurchaseCallback implements Action.ActionListener {
    public final CountdownScene game;

    public PurchaseCallback(CountdownScene scene) {
        this.game = scene;
    }

    @Override
    public final void onStart(Object obj) {
        ActionEvent actionEvent = (ActionEvent) obj;
    }

    @Override
    public final void onEnd(InputEvent event, Object obj) {
        ActionEvent actionEvent = (ActionEvent) obj;
        CountdownScene scene = this.game;
        // The ad may be null, but parent must be set before onEnd runs.
        AdManager adManager = scene.ad;
        if (adManager != null) {
            adManager.stop();
            scene.ad.release();
        }
        scene.parent.clearChildScene();
        GameState app = GameState.instance;
        app.level.resumed = true;
        app.viewport.hud.setY(0.0f);
        app.activity.getClass();
    }
}
