/*
 * A pause-menu button at 200,-250 that leaves the level for the level select when released and
 * plays the click sound when pressed. On release it frees the UI camera from any chase entity or
 * target and refits it, derives which world page to open from the paused level's index, releases
 * the level, resets the game on the UI thread and clears pause. It then asks ScreenManager for the
 * level select. Every field it reads comes through the PauseMenu, so that menu must be fully built
 * before any touch reaches this button.
 */
package app.game;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

public final class PauseMenuQuitButton extends Button {

    public final PauseMenu pauseMenu;

    public PauseMenuQuitButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(200F, -250F, pageSet, gameContext);
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        if(event.isUp()) {
            // Chase entity and target are both cleared first, so nothing is left steering the
            // camera away from the fixed position set just below.
            pauseMenu.uiCamera.setChaseEntity(null);
            pauseMenu.uiCamera.resize(0F, 1200F, 704F);
            pauseMenu.uiCamera.target = null;
            // Centred at 600,240 before the level select is shown.
            pauseMenu.uiCamera.setPosition(600F, 240F);
            int introLength = pauseMenu.levelIndex;
            GameState game = pauseMenu.game;
            // Integer division groups levels by 20: levels 1-20 give world 0 and 21-40 give world
            // 1. Index 0 also gives 0, because -1/20 is 0 in Java.
            game.pendingWorld = (introLength - 1) / 20;

            // The level is reset and pause cleared before returnToMenu is set and the level select
            // opens.
            pauseMenu.level.release();
            game.resetOnUiThread(pauseMenu);
            game.paused = false;
            game.returnToMenu = true;

            ScreenManager manager = ScreenManager.instance;
            // returnToMenu is already true by the time the level select is asked for.
            manager.showLevelSelect(pauseMenu.levelInfo);
        } else {
            // Press only plays the click sound, and only if sfx is set.
            if(event.isDown()) {
                GameState game3 = pauseMenu.game;
                Sound playSfx3 = game3.sfx;
                if(playSfx3 != null) {
                    playSfx3.play();
                }
            }
        }
        super.onTouch(event, screenX, screenY);
        // The touch is always consumed, whether it was a press, a release or any other action.
        return true;
    }
}
