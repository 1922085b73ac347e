/*
 * Leaves the level select screen when this button (placed at 120, 120) is released. It unloads the
 * level select sheet, disposes the screen and shows the screen manager's screen; the final switch
 * is done by a ScreenSwitchListener run from a timer Action. A press only plays the click sound.
 */
package app.game;

import app.assets.Assets;
import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.core.ScreenSwitchListener;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;
import app.timer.Action;

public final class ExitToMenuButton extends Button {
    public final LevelSelectScreen levelScreen;

    public ExitToMenuButton(LevelSelectScreen levelSelectScreen, PageSet pageSet, GameContext gameContext) {
        super(120.0f, 120.0f, pageSet, gameContext);
        this.levelScreen = levelSelectScreen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        super.onAreaTouched(touchEvent, f, f2);
        boolean b = touchEvent.isUp();
        LevelSelectScreen levelSelectScreen = this.levelScreen;
        if (b) {
            GameState.instance.sheetLevelSelect.unload();
            System.gc();
            // currentScene is cleared before the screen is disposed, so the game state no longer
            // refers to it.
            levelSelectScreen.container.currentScene = null;
            levelSelectScreen.container.disposeScene(levelSelectScreen);
            ScreenManager screenManager = ScreenManager.instance;
            // The next screen's map offset is set from the current level before that screen is
            // shown.
            screenManager.screen.updateScroll();
            screenManager.setScreen(screenManager.screen);
            Assets assets = levelSelectScreen.assets;
            // The switch itself is left to ScreenSwitchListener, run by an Action set to 0.1, and
            // is not done inside this touch handler.
            assets.registerTimer(new Action(0.1f, false, new ScreenSwitchListener(screenManager, assets)));
            return true;
        }
        if (touchEvent.isDown() && levelSelectScreen.container.clickSound != null) {
            levelSelectScreen.container.clickSound.play();
        }
        return true;
    }
}
