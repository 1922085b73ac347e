/*
 * Pause menu button at (120, 250). Pressing plays the click sound, and a release after a press
 * opens a StoreScreen built from the pause menu's camera, state and level index.
 */
package app.game;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

public final class MainMenuButton extends Button {

    public final PauseMenu pauseMenu;
    public boolean wasPressed;

    public MainMenuButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(120F, 250F, pageSet, gameContext);
        wasPressed = false;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        // wasPressed pairs a press with the next release, so a release with no earlier press on
        // this button opens nothing.
        if(event.isDown()) {
            GameState game = pauseMenu.game;
            Sound sound = game.sfx;
            if(sound != null) {
                GameState.instance.sfx.play();
            }
            wasPressed = true;
            return true;
        } else {
            if(event.isUp()) {
                if(wasPressed) {
                    wasPressed = false;
                    // Levels are grouped by 20 using integer division: level 20 gives (20 - 1) /
                    // 20 = 0 and level 21 gives 1.
                    StoreScreen levelIndex = new StoreScreen(pauseMenu.uiCamera, pauseMenu.game, pauseMenu.viewport, pauseMenu, false, (pauseMenu.levelIndex - 1) / 20, null, false);
                    pauseMenu.showScreen(levelIndex, true, true);
                }
            }
            return true;
        }
    }

}
