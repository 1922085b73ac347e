/*
 * A results button at height 40. Its release opens only the store's rewarded video over the
 * finished level, through openStore(true).
 */
package game.ui;

import app.context.GameContext;
import app.core.GameState;
import app.game.Level;
import app.texture.PageSet;

/** The store's rewarded video, opened over the results. */
public final class RightResultButton
extends ResultButton {
    public RightResultButton(float x, int levelNumber, GameContext gameContext, LevelCompleteScreen screen, GameState game, Level level, PageSet pageSet) {
        super(x, 40.0f, levelNumber, gameContext, screen, game, level, pageSet);
    }

    @Override
    public final void onRelease() {
        this.openStore(true);
    }
}
