/*
 * Closes the store on release. It clears the store from its parent screen, marks the store as
 * closed, plays the click sound, drops any pending action and restarts the ad player. It then
 * copies the store's coin count back into the running level and resumes it, restores the HUD when
 * the store was opened from a game, and resumes the music stream if music is on.
 */
package app.game;

import app.core.GameState;

import ads.AdManager;
import app.audio.Sound;
import app.context.GameContext;
import input.TouchEvent;
import app.texture.PageSet;
import app.sprite.Button;

public final class ResumeButton extends Button {
    public final StoreScreen menu;

    public ResumeButton(StoreScreen menu2, PageSet pages, GameContext context) {
        super(600.0f, 85.0f, pages, context);
        this.menu = menu2;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        super.onTouch(touchEvent, x, y);
        if (touchEvent.isActionUp()) {
            StoreScreen menu = this.menu;
            menu.parentScreen.clearChildScene();
            GameState app = menu.app;
            app.storeOpen = false;

            Sound sound = app.clickSound;
            if (sound != null) {
                sound.play();
            }
            app.pendingAction = null;
            AdManager adManager = menu.adManager;
            if (adManager != null) {
                adManager.prepare();
                adManager.player.start();
            }
            GameState current = GameState.instance;
            Level level = current.level;
            // The level is updated only when one exists and has not ended, so coins spent or
            // earned in the store carry over into its coin label.
            if (level != null && !current.levelEnded) {
                level.coins = menu.coins;
                level.updateCoinLabel();
                GameState.instance.level.resumeGame();
            }
            if (menu.fromGame) {
                menu.viewport.hud.setY(0.0f);
            }
            if (app.musicEnabled) {
                try {
                    Sound music = app.music;
                    music.prepare();
                    // A zero streamId is skipped, and exceptions are swallowed so that closing the
                    // store still finishes.
                    if (music.streamId != 0) {
                        music.getSound().resume(music.streamId);
                    }
                } catch (Exception e) {
                }
            }
        }
        return true;
    }
}
