/*
 * A pause button for a level. On release it moves the HUD off screen, pauses the music if music is
 * enabled, opens a PauseMenu as the level's child scene built from the level's state, and pauses
 * the currentBgm ad manager. A press only plays the click sound.
 */
package app.game;

import app.core.GameState;

import ads.AdManager;
import app.audio.Sound;
import app.context.GameContext;
import input.TouchEvent;
import app.texture.PageSet;
import app.sprite.Button;

public final class QuitButton extends Button {
    public final Level scene;

    public QuitButton(Level entity, PageSet pages, GameContext context) {
        super(1120.0f, 650.0f, pages, context);
        this.scene = entity;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        if (touchEvent.isActionUp()) {
            Level entity = this.scene;
            // At y -1000 the HUD is far outside the 704-high view.
            entity.hud.setY(-1000.0f);
            GameState app = entity.container;
            if (app.musicEnabled) {
                // Any exception from pausing the music is swallowed, so the pause menu still
                // opens.
                try {
                    app.music.pause();
                } catch (Exception e) {
                }
            }
            entity.setChildScene(new PauseMenu(entity.settings, entity.container, entity.scene, entity, entity.assets, entity.levelIndex, entity.currentBgm), true, true);
            AdManager adManager = entity.currentBgm;
            if (adManager != null) {
                adManager.pause();
            }
        } else if (touchEvent.isActionDown()) {
            Sound sound = this.scene.container.clickSound;
            if (sound != null) {
                sound.play();
            }
        }
        super.onTouch(touchEvent, x, y);
        return true;
    }
}
