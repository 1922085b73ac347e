/*
 * Starts a level from its tile on the level select grid. A touch with action 0 plays the click
 * sound and arms the tile. A later action 1 on an armed tile stops the music, disposes the level
 * select screen and loads the tile's level through ScreenManager.
 */
package app.game;

import app.context.GameContext;
import app.core.ScreenManager;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;

public final class LevelTileButton extends Button {
    /**
     * Set on press; a release loads the level only while this is true.
     */
    public boolean selected;
    public final LevelSelectScreen levelScreen;
    public final int world;
    public final int column;
    public final int row;

    public LevelTileButton(LevelSelectScreen levelSelectScreen, float f, float f2, PageSet pageSet, GameContext context, int i, int i2, int i3) {
        super(f, f2, pageSet, context);
        this.levelScreen = levelSelectScreen;
        this.world = i;
        this.column = i2;
        this.row = i3;
        this.selected = false;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        super.onAreaTouched(touchEvent, f, f2);
        int i = touchEvent.action;
        LevelSelectScreen levelSelectScreen = this.levelScreen;
        if (i == 0) {
            if (levelSelectScreen.container.clickSound != null) {
                levelSelectScreen.container.clickSound.play();
            }
            this.selected = true;
            return true;
        }
        if (i != 1) {
            // Touches with other action codes are not consumed.
            return false;
        }
        if (this.selected) {
            levelSelectScreen.music.stop();
            levelSelectScreen.container.currentScene = null;
            levelSelectScreen.container.disposeScene(levelSelectScreen);
            // Level number: 20 levels per world, 5 per row
            levelSelectScreen.container.currentLevel = (this.row * 5) + (this.column + 1 + (this.world * 20));
            ScreenManager.instance.loadLevel(levelSelectScreen.assets, (this.row * 5) + (this.column + 1 + (this.world * 20)));
        }
        return true;
    }
}
