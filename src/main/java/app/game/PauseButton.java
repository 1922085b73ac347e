/*
 * Resume button of the pause menu at (-200, -250). Pressing plays the click sound, and releasing
 * leaves the pause screen and restores the HUD, the ad manager's player and the level music.
 */
package app.game;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import ads.AdManager;
import app.sprite.Button;
import app.texture.PageSet;
import input.TouchEvent;

public final class PauseButton extends Button {
    public final PauseMenu pauseMenu;

    public PauseButton(PauseMenu pauseMenu, PageSet pageSet, GameContext gameContext) {
        super(-200F, -250F, pageSet, gameContext);
        this.pauseMenu = pauseMenu;
    }

    @Override
    public boolean onTouch(TouchEvent event, float screenX, float screenY) {
        super.onTouch(event, screenX, screenY);
        if(event.isUp()) {
            // Release resumes play: it resets the UI, clears the level selection, brings the HUD
            // back, resumes the level track, then resumes music.
            pauseMenu.game.resetOnUiThread(pauseMenu);
            Level level = pauseMenu.level;
            level.selected = null;
            pauseMenu.uiCamera.hud.setY(0F);
            AdManager adManager = pauseMenu.sound;
            // The ad manager may be null. When present, it is shown and its player started.
            if(adManager != null) {
                adManager.show();
                adManager.player.start();
            }
            GameState state = pauseMenu.game;
            if(state.musicEnabled) {
                // An exception while preparing or resuming the track is caught and ignored, so the
                // touch still returns true.
                try {
                    Sound sound = state.music;
                    sound.prepare();
                    // Only a non-zero streamId is resumed. With 0 the track is prepared but not
                    // resumed.
                    if(sound.streamId != 0) {
                        sound.getPlayer().resume(sound.streamId);
                    }
                } catch(Exception exception) {
                }
            }
        } else {
            if(event.isDown()) {
                GameState state1 = pauseMenu.game;
                Sound sound3 = state1.sfx;
                if(sound3 != null) {
                    sound3.play();
                }
            }
        }
        // super.onTouch runs a second time here, after the handling, for every event.
        super.onTouch(event, screenX, screenY);
        return true;
    }

}
