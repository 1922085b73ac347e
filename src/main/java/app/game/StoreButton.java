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
        // A press only plays the click sound. The store opens on release, after the level is
        // hidden and progress is recorded.
        if (touchEvent.isUp()) {
            Viewport viewport = this.game.viewport;
            // Moves the level camera far off-screen before the store screen is shown over it.
            viewport.camera.setY(-5000.0f);
            GameState gameState = this.game.state;
            if (gameState.hasAds) {
                try {
                    // Any exception while hiding ads is swallowed so the store still opens.
                    gameState.ads.hide();
                } catch (Exception e) {
                }
            }
            release();
            setScale(0.9f, 0.9f);
            this.game.prefs.edit().putBoolean("storeClicked", true).apply();
            // StoreScreen reads coinsCollectedGP in its constructor, so this write has to happen
            // before the screen is built below.
            this.game.gpPrefs.edit().putInt("coinsCollectedGP", this.game.coinsCollected).apply();
            AdManager adManager = this.game.adManager;
            if (adManager != null) {
                adManager.show();
            }
            // The tier is (levelId - 1) / 20. Levels 1–20 give 0 and levels 21–40 give 1.
            this.game.showScreen(new StoreScreen(this.game.viewport, this.game.state, this.game.context, this.game, true, (this.game.levelId - 1) / 20, this.game.adManager, false), true, true);
        } else if (touchEvent.isDown() && this.game.state.clickSound != null) {
            this.game.state.clickSound.play();
        }
        super.onTouch(touchEvent, f, f2);
        return true;
    }
}
