/*
 * A results button at height 40. It releases the finished level and starts the same level number
 * again. The second constructor only reorders its arguments into the first.
 */
package game.ui;

import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.game.Level;
import app.texture.PageSet;

/** Replay: the finished level starts again on the textures it has. */
public final class ReplayButton
extends ResultButton {
    public ReplayButton(float x, int levelNumber, GameContext gameContext, LevelCompleteScreen screen, GameState game, Level level, PageSet pageSet) {
        super(x, 40.0f, levelNumber, gameContext, screen, game, level, pageSet);
    }

    public ReplayButton(LevelCompleteScreen screen, float x, PageSet pageSet, GameContext gameContext, GameState game, int levelNumber, Level level) {
        this(x, levelNumber, gameContext, screen, game, level, pageSet);
    }

    @Override
    public final void onRelease() {
        this.level.release();
        // startLevel gets the same levelNumber, whereas NextButton loads levelNumber + 1.
        ScreenManager.instance.startLevel(this.game.engine, this.levelNumber);
    }
}
