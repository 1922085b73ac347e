/*
 * Button at y 668 on a level that, on release, moves the HUD off-screen, hides the music if
 * enabled, shows currentBgm and opens a StoreScreen over the level; a press plays the click sound.
 */
package app.game;

import app.core.GameState;
import input.TouchEvent;
import app.context.GameContext;
import app.sprite.Button;
import app.texture.PageSet;

public final class RewardStoreButton extends Button {
    public final Level game;

    public RewardStoreButton(Level game, float f, PageSet pageSet, GameContext gameContext) {
        super(f, 668.0f, pageSet, gameContext);
        this.game = game;
    }

    @Override
    public final boolean onTouch(TouchEvent motionEvent, float f, float f2) {
        if (motionEvent.isUp()) {
            this.game.settings.hud.setY(-5000.0f);
            GameState gameState = this.game.container;
            if (gameState.musicEnabled) {
                // Any failure while hiding the music is swallowed so the store still opens.
                try {
                    gameState.music.hide();
                } catch (Exception e) {
                }
            }
            if (this.game.currentBgm != null) {
                this.game.currentBgm.show();
            }
            // The final true opens the store in reward-only mode; unlike StoreButton, no coin
            // count is saved first, so the store shows whatever count is already stored.
            this.game.showScreen(new StoreScreen(this.game.settings, this.game.container, this.game.scene, this.game, true, (this.game.levelIndex - 1) / 20, this.game.currentBgm, true), true, true);
        } else if (motionEvent.isDown() && this.game.container.clickSound != null) {
            this.game.container.clickSound.play();
        }
        super.onTouch(motionEvent, f, f2);
        return true;
    }
}
