/*
 * A results button at height -60, built for the current GameState level. Its release releases that
 * level, works out the level-select page from the level number, and shows the level select.
 */
package game.ui;

import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.texture.PageSet;

/** Menu: the level select, on the page of the finished level's world. */
public final class MenuButton
extends ResultButton {
    public MenuButton(LevelCompleteScreen screen, float x, PageSet pageSet, GameContext gameContext) {
        super(x, -60.0f, GameState.instance.level.levelIndex, gameContext, screen, GameState.instance, GameState.instance.level, pageSet);
    }

    @Override
    public final void onRelease() {
        this.level.release();
        // Levels 1 to 20 give page 0, and levels 21 to 40 give page 1.
        this.game.pendingWorld = (this.levelNumber - 1) / 20;
        ScreenManager.instance.showLevelSelect(this.game.engine);
    }
}
