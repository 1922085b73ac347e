/*
 * Game-over screen button that, on release, resets the chase entity, size, target and position of
 * game.game, picks the world to reopen, releases the level screen, resets the app on the UI
 * thread, unpauses and shows level select; a press plays the click sound.
 */
package app.game;

import app.core.ScreenManager;
import input.TouchEvent;
import app.context.GameContext;
import app.sprite.Button;
import app.texture.PageSet;

public final class RestartButton extends Button {
    public final GameOverScreen game;

    public RestartButton(GameOverScreen gameOverScreen, PageSet pageSet, GameContext gameContext) {
        super(120.0f, -250.0f, pageSet, gameContext);
        this.game = gameOverScreen;
    }

    @Override
    public boolean onTouch(TouchEvent touchEvent, float f, float f2) {
        super.onTouch(touchEvent, f, f2);
        if (touchEvent.isUp()) {
            game.game.setChaseEntity(null);
            game.game.resize(0.0f, 1200.0f, 704.0f);
            game.game.target = null;
            game.game.setPosition(600.0f, 352.0f);
            // Twenty levels per world: levels 1 to 20 give world 0, and level 21 gives world 1.
            game.app.pendingWorld = (game.level - 1) / 20;
            game.levelScreen.release();
            game.app.resetOnUiThread(game);
            game.app.paused = false;
            ScreenManager.instance.showLevelSelect(game.assets);
        } else if (touchEvent.isDown() && game.app.clickSound != null) {
            game.app.clickSound.play();
        }
        super.onTouch(touchEvent, f, f2);
        return true;
    }
}
