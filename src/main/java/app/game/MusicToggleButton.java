package app.game;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

/**
 * Pressing plays the click sound; release turns the music off or on. This is the centre button of
 * the top row, at x 0.
 */
public final class MusicToggleButton extends Button {

    public final PauseMenu pauseMenu;

    public MusicToggleButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(0.0F, 250F, pageSet, gameContext);
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        if(event.isDown()) {
            GameState game = pauseMenu.game;
            Sound sound = game.sfx;
            if(sound != null) {
                GameState.instance.sfx.play();
            }
        }
        if(event.isUp()) {
            GameState.instance.toggleVolume(true);
        }

        // Always returns true, so the touch is consumed.
        return true;
    }
}
