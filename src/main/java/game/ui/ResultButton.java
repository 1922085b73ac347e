/*
 * The base for the results screen's buttons. It keeps the screen, game state, level and level
 * number. A touch press plays the click sound and a lift calls onRelease, while openStore puts a
 * StoreScreen over the level. Subclasses supply only onRelease, and place themselves by passing a
 * fixed height.
 */
package game.ui;

import app.context.GameContext;
import app.core.GameState;
import app.game.Level;
import app.game.StoreScreen;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

/**
 * A button of the results: a press plays the click, a release does the button's job for the
 * finished level.
 */
public abstract class ResultButton
extends Button {
    public final LevelCompleteScreen screen;
    public final GameState game;
    public final Level level;
    public final int levelNumber;

    public ResultButton(float x, float y, int levelNumber, GameContext gameContext, LevelCompleteScreen screen, GameState game, Level level, PageSet pageSet) {
        super(x, y, pageSet, gameContext);
        this.screen = screen;
        this.game = game;
        this.level = level;
        this.levelNumber = levelNumber;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        // The base Button sees every touch first, then the sound or the release runs.
        super.onTouch(touchEvent, x, y);
        // With no click sound, a press does nothing more. Moves and cancels never reach onRelease.
        if (touchEvent.isDown() && this.game.clickSound != null) {
            this.game.clickSound.play();
        } else if (touchEvent.isUp()) {
            this.onRelease();
        }
        // Every touch is reported as handled, whatever its action.
        return true;
    }

    public abstract void onRelease();

    /** Opens the store over the finished level, the whole store or its rewarded video only. */
    public final void openStore(boolean rewardOnly) {
        // The store's page comes from (levelNumber - 1) / 20, so level 25 gives 1. The store is
        // set as the level's child scene with both flags true.
        this.level.setChildScene(new StoreScreen(this.game.viewport, this.game, this.game.gameContext, this.level, false, (this.levelNumber - 1) / 20, null, rewardOnly), true, true);
    }
}
