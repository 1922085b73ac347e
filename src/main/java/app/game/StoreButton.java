/*
 * Level button at (80, 650) that on a press plays the click sound, and on release hides the HUD
 * and music, records that the store was opened, saves the level's coins and opens the full
 * StoreScreen over the level.
 */
package app.game;

import app.core.GameState;
import ads.AdManager;
import input.TouchEvent;
import app.context.GameContext;
import app.sprite.Button;
import app.texture.PageSet;
import app.view.Viewport;

public final class StoreButton extends Button {
    public final Level game;

    public StoreButton(Level game, PageSet pageSet, GameContext gameContext) {
        super(80.0f, 650.0f, pageSet, gameContext);
        this.game = game;
    }

    @Override
    public boolean onTouch(TouchEvent touchEvent, float f, float f2) {
        if (touchEvent.isUp()) {
            Viewport viewport = this.game.settings;
            // Moves the HUD far off-screen before the store screen is shown over it.
            viewport.hud.setY(-5000.0f);
            GameState gameState = this.game.container;
            if (gameState.musicEnabled) {
                try {
                    // Any exception while hiding the music is swallowed so the store still opens.
                    gameState.music.hide();
                } catch (Exception e) {
                }
            }
            release();
            setScale(0.9f, 0.9f);
            this.game.prefs.edit().putBoolean("storeClicked", true).apply();
            // The coins are saved under coinsCollectedGP, the key StoreScreen loads its count from
            // in its constructor, so this write has to come before the screen is built.
            this.game.gpPrefs.edit().putInt("coinsCollectedGP", this.game.coins).apply();
            AdManager adManager = this.game.currentBgm;
            if (adManager != null) {
                adManager.show();
            }
            // The world index is (levelIndex - 1) / 20, so level 25 gives 1; the final false shows
            // every item rather than the reward-only list.
            this.game.showScreen(new StoreScreen(this.game.settings, this.game.container, this.game.scene, this.game, true, (this.game.levelIndex - 1) / 20, this.game.currentBgm, false), true, true);
        } else if (touchEvent.isDown() && this.game.container.clickSound != null) {
            this.game.container.clickSound.play();
        }
        super.onTouch(touchEvent, f, f2);
        return true;
    }
}
