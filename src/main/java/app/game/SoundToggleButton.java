/*
 * Pause menu button that plays the click sound on press and calls toggleVolume(false) on release,
 * where the music button passes true.
 */
package app.game;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

/**
 * Pressing plays the click sound; release turns the sound effects off or on. The top-row buttons sit
 * 120 apart: -120, 0 and 120.
 */
public final class SoundToggleButton extends Button {

    public final PauseMenu pauseMenu;

    public SoundToggleButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(-120F, 250F, pageSet, gameContext);
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        if(event.isDown()) {
            GameState game = pauseMenu.game;
            Sound sound = game.sfx;
            // The click plays only when an sfx sound is loaded, but the toggle on release does not
            // depend on it.
            if(sound != null) {
                GameState.instance.sfx.play();
            }
        }
        if(event.isUp()) {
            GameState.instance.toggleVolume(false);
        }

        return true;
    }
}
