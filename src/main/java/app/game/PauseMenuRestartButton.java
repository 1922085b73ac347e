/*
 * A pause-menu button at 0,-250 that restarts the paused level. On release it refits and recentres
 * the UI camera, releases the level, resets the game on the UI thread and clears pause, then
 * starts the same level again. On press it only plays the click sound. Everything it touches comes
 * through the PauseMenu it was given.
 */
package app.game;

import app.assets.Assets;
import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

public final class PauseMenuRestartButton extends Button {

    public final PauseMenu pauseMenu;

    public PauseMenuRestartButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(0.0F, -250F, pageSet, gameContext);
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        if(event.isUp()) {
            // Puts the UI camera back on the 1200x704 world, centred at 600,352, before the level
            // restarts.
            pauseMenu.uiCamera.resize(0.0F, 1200F, 704F);
            // Clearing the target keeps the camera at the fixed position set on the next line.
            pauseMenu.uiCamera.target = null;
            pauseMenu.uiCamera.setPosition(600F, 352F);
            // The level is reset and paused cleared before ScreenManager starts the same level
            // index again.
            pauseMenu.level.release();
            GameState state = pauseMenu.game;
            state.resetOnUiThread(pauseMenu);
            state.paused = false;
            ScreenManager manager = ScreenManager.instance;
            Assets info = pauseMenu.levelInfo;
            // The same levelInfo and levelIndex as the paused level are passed unchanged, so
            // exactly that level is loaded again.
            manager.startLevel(info, pauseMenu.levelIndex);
        } else {
            // Press only plays the click sound, and only if sfx is set.
            if(event.isDown()) {
                GameState state2 = pauseMenu.game;
                Sound sound = state2.sfx;
                if(sound != null) {
                    sound.play();
                }
            }
        }
        super.onTouch(event, screenX, screenY);
        // Always consumes the touch.
        return true;
    }
}
