/*
 * Shows the loading screen. setup attaches a wide map background and a loading label at 600, 352,
 * and updateScroll moves that background to the stretch for the current level. Updates and key
 * events are ignored.
 */
package app.game;

import android.view.KeyEvent;

import app.view.Viewport;
import app.consent.BaseActivity;
import app.context.GameContext;
import app.core.GameState;
import app.render.Batch;
import app.sprite.Bar;
import text.Label;

public final class LoadingScreen extends BaseActivity {
    public Bar scrollingBackground;

    @Override
    public final void setup() {
        GameContext context = this.scene;
        GameState gameState = this.container;
        // Same bounds and preDraw as LevelMapBackground, kept in a field so updateScroll can move
        // it later.
        this.scrollingBackground = new Bar(2475.0f, 352.0f, 5000.0f, 720.0f, gameState.backgroundAtlas, context) {
            @Override
            public final void preDraw(Batch batch, Viewport viewport) {
                super.preDraw(batch, viewport);
                batch.apply();
            }
        };
        attach(this.scrollingBackground);
        attach(new Label(600.0f, 352.0f, gameState.loadingFont, this.activity.getString(com.supermonogame.superjungleadventure.R.string.loading), this.scene));
    }

    @Override
    public final int getLayoutId() {
        return 4;
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void onKeyEvent(int i, KeyEvent keyEvent) {
    }

    // Shows the part of the map for the world of the current level; it repeats every 80 levels
    public final void updateScroll() {
        // setup must run first, or scrollingBackground is still null. Each band of 20 levels moves
        // the strip 1250 further left from 2475: level 47 is at most 60, so x becomes -25. A level
        // of 0 or below takes the first position, and every level past 220 takes the last.
        int i = this.container.currentLevel;
        if (i <= 20) {
            this.scrollingBackground.setX(2475.0f);
        } else if (i <= 40) {
            this.scrollingBackground.setX(1225.0f);
        } else if (i <= 60) {
            this.scrollingBackground.setX(-25.0f);
        } else if (i <= 80) {
            this.scrollingBackground.setX(-1275.0f);
        } else if (i <= 100) {
            this.scrollingBackground.setX(2475.0f);
        } else if (i <= 120) {
            this.scrollingBackground.setX(1225.0f);
        } else if (i <= 140) {
            this.scrollingBackground.setX(-25.0f);
        } else if (i <= 160) {
            this.scrollingBackground.setX(-1275.0f);
        } else if (i <= 180) {
            this.scrollingBackground.setX(2475.0f);
        } else if (i <= 200) {
            this.scrollingBackground.setX(1225.0f);
        } else if (i <= 220) {
            this.scrollingBackground.setX(-25.0f);
        } else {
            this.scrollingBackground.setX(-1275.0f);
        }
    }
}
