/*
 * Game-over screen button at x 0, y 250 that passes each touch to the base Button, plays the click
 * sound on a press and calls GameState.instance.toggleVolume(true) on release; it returns true, so
 * every touch is consumed.
 */
package app.game;

import app.core.GameState;
import input.TouchEvent;
import app.context.GameContext;
import app.sprite.Button;
import app.texture.PageSet;

public final class CenterSoundButton extends Button {
    public final GameOverScreen game;

    public CenterSoundButton(GameOverScreen gameOverScreen, PageSet pageSet, GameContext gameContext) {
        super(0.0f, 250.0f, pageSet, gameContext);
        this.game = gameOverScreen;
    }

    @Override
    public final boolean onTouch(TouchEvent motionEvent, float f, float f2) {
        super.onTouch(motionEvent, f, f2);
        if (motionEvent.isDown() && this.game.app.clickSound != null) {
            GameState.instance.clickSound.play();
        }
        if (motionEvent.isUp()) {
            GameState.instance.toggleVolume(true);
        }
        return true;
    }
}
