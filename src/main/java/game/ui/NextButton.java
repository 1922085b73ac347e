/*
 * A results button at height -60, built for the current GameState level. Its release releases that
 * level, then either loads the following level or shows the level select when there is none.
 */
package game.ui;

import com.supermonogame.superjungleadventure.R;

import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.texture.PageSet;

/** Next: the level after the finished one; after the last level, the level select. */
public final class NextButton
extends ResultButton {
    public NextButton(LevelCompleteScreen screen, float x, PageSet pageSet, GameContext gameContext) {
        super(x, -60.0f, GameState.instance.level.levelIndex, gameContext, screen, GameState.instance, GameState.instance.level, pageSet);
    }

    @Override
    public final void onRelease() {
        this.level.release();
        // The limit is the show_levels_count string resource, parsed as an int. With a count of
        // 40, level 39 leads to level 40, and level 40 goes to the level select.
        if (this.levelNumber < Integer.parseInt(this.game.activity.getString(R.string.show_levels_count))) {
            // currentLevel is set before loadLevel, so the game state already names the level
            // being loaded.
            this.game.currentLevel = this.levelNumber + 1;
            ScreenManager.instance.loadLevel(this.game.engine, this.levelNumber + 1);
        } else {
            ScreenManager.instance.showLevelSelect(this.game.engine);
        }
    }
}
