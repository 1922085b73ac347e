package game.ui;

import com.supermonogame.superjungleadventure.R;

import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.texture.PageSet;

/** Next: the level after the finished one; after the last level, the level select. */
public final class RightIconButton
extends ResultButton {
    public RightIconButton(LevelCompleteScreen screen, float x, PageSet pageSet, GameContext gameContext) {
        super(x, -60.0f, GameState.instance.level.levelIndex, gameContext, screen, GameState.instance, GameState.instance.level, pageSet);
    }

    @Override
    public final void onRelease() {
        if (this.levelNumber < Integer.parseInt(this.game.activity.getString(R.string.show_levels_count))) {
            this.startLevel(this.levelNumber + 1);
        } else {
            this.level.release();
            ScreenManager.instance.showLevelSelect(this.game.engine);
        }
    }
}
