/*
 * A results button at height 40. Its release opens the whole store over the finished level through
 * ResultButton.openStore(false).
 */
package game.ui;

import app.context.GameContext;
import app.core.GameState;
import app.game.Level;
import app.texture.PageSet;

/** The store, opened over the results. */
public final class LeftResultButton
extends ResultButton {
    public LeftResultButton(float x, int levelNumber, GameContext gameContext, LevelCompleteScreen screen, GameState game, Level level, PageSet pageSet) {
        super(x, 40.0f, levelNumber, gameContext, screen, game, level, pageSet);
    }

    @Override
    public final void onRelease() {
        this.openStore(false);
    }
}
