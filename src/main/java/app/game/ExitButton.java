/*
 * Opens the store as a child scene when this level select button (placed at 1080, 120) is
 * released, and plays the click sound when it is pressed.
 */
package app.game;

import app.context.GameContext;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;

public final class ExitButton extends Button {
    public final LevelSelectScreen levelScreen;

    public ExitButton(LevelSelectScreen levelSelectScreen, PageSet pageSet, GameContext gameContext) {
        super(1080.0f, 120.0f, pageSet, gameContext);
        this.levelScreen = levelSelectScreen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        super.onAreaTouched(touchEvent, f, f2);
        boolean b = touchEvent.isUp();
        LevelSelectScreen levelSelectScreen = this.levelScreen;
        if (b) {
            // The store gets the screen's current page, so it opens at the world being shown.
            levelSelectScreen.setChildScene(new StoreScreen(levelSelectScreen.settings, levelSelectScreen.container, levelSelectScreen.scene, levelSelectScreen, false, levelSelectScreen.page, null, false), true, true);
            return true;
        }
        if (touchEvent.isDown() && levelSelectScreen.container.clickSound != null) {
            levelSelectScreen.container.clickSound.play();
        }
        // Every touch is reported as handled, even one that is neither a press nor a release.
        return true;
    }
}
