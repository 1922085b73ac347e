/*
 * Back button of OptionsScreen. A touch-down plays the click sound when one is loaded. A touch-up
 * queues a task on the engine's task queue that puts the options screen's previousScreen back as
 * the level screen's child scene. Every touch is passed to Button first and reported as handled.
 */
package game.ui;

import app.core.GameState;
import app.game.LevelScene;
import app.context.GameContext;
import input.TouchEvent;
import app.assets.Assets;
import scheduling.TaskQueue;
import screen.Screen;
import app.audio.Sound;
import app.sprite.Button;
import app.texture.PageSet;

public final class ScreenButton
extends Button {
    public final GameState game;
    public final Screen levelScreen;
    public final OptionsScreen owner;

    public ScreenButton(OptionsScreen optionsScreen, float f, float f2, PageSet pageSet, GameContext gameContext, GameState gameState, LevelScene levelScene) {
        super(f, f2, pageSet, gameContext);
        this.owner = optionsScreen;
        this.game = gameState;
        this.levelScreen = levelScene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        super.onAreaTouched(touchEvent, f, f2);
        if (touchEvent.isActionUp()) {
            Assets assets = this.game.engine;
            Runnable runnable = new Runnable(){

                @Override
                public final void run() {
                    levelScreen.setChildScene(owner.previousScreen, false, false);
                }
            };
            TaskQueue taskQueue = assets.taskQueue;
            // The add is done while holding the queue object's monitor, so it cannot interleave
            // with other blocks that synchronize on the same queue.
            synchronized (taskQueue) {
                taskQueue.tasks.add(runnable);
            }
            return true;
        }
        if (touchEvent.isActionDown()) {
            Sound sound = GameState.instance.clickSound;
            // clickSound may be null, in which case nothing plays.
            if (null != sound) {
                sound.play();
                return true;
            }
            return true;
        }
        return true;
    }
}
