package app.game;

import app.core.GameState;
import input.TouchEvent;
import app.context.GameContext;
import app.sprite.Button;
import app.texture.PageSet;

/**
 * Plays the click sound on a press, turns the sound effects off or on when released, and consumes
 * every touch event by returning true.
 */
public final class SoundButton extends Button {
    public final GameOverScreen game;

    public SoundButton(GameOverScreen gameOverScreen, PageSet pageSet, GameContext gameContext) {
        // Sits left of centre. CenterSoundButton, at x 0, toggles the music instead.
        super(-120.0f, 250.0f, pageSet, gameContext);
        this.game = gameOverScreen;
    }

    @Override
    public final boolean onTouch(TouchEvent motionEvent, float f, float f2) {
        super.onTouch(motionEvent, f, f2);
        if (motionEvent.isDown() && this.game.app.clickSound != null) {
            GameState.instance.clickSound.play();
        }
        if (motionEvent.isUp()) {
            GameState.instance.toggleVolume(false);
        }
        return true;
    }
}
