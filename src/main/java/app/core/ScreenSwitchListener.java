/*
 * Callback for a deferred Action that removes itself from the actions list, reloads the menu sheet
 * and then makes ScreenManager's levelScene current.
 */
package app.core;

import app.timer.Action;
import app.action.ActionCallback;
import app.assets.Assets;

public final class ScreenSwitchListener implements ActionCallback {
    public final Assets context;
    public final ScreenManager screenManager;

    public ScreenSwitchListener(ScreenManager screenManager, Assets assets) {
        this.screenManager = screenManager;
        this.context = assets;
    }

    @Override // app.action.ActionCallback
    public final void onAction(Action action) {
        this.context.actions.remove(action);
        // sheetMenu must exist, since it is loaded without a null check.
        GameState.getInstance().sheetMenu.load();
        ScreenManager screenManager = this.screenManager;
        screenManager.setScreen(screenManager.levelScene);
    }
}
