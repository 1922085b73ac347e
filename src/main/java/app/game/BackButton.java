/*
 * A game-over screen button that restarts the level when released. On release it resets the game
 * viewport to its default size and centre and stops it following an entity. It then releases the
 * level screen, resets the owner on the UI thread and starts the same level again through the
 * shared screen manager. A press only plays the click sound, if one is loaded.
 */
package app.game;

import app.core.ScreenManager;

import app.audio.Sound;
import app.context.GameContext;
import input.TouchEvent;
import app.texture.PageSet;
import app.view.Viewport;
import app.sprite.Button;

public final class BackButton extends Button {
    public final GameOverScreen owner;

    public BackButton(GameOverScreen owner, PageSet pages, GameContext context) {
        super(-120.0f, -250.0f, pages, context);
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        super.onTouch(touchEvent, x, y);
        boolean released = touchEvent.isActionUp();
        GameOverScreen owner = this.owner;
        if (released) {
            owner.game.resize(0.0f, 1200.0f, 704.0f);
            Viewport viewport = owner.game;
            viewport.chaseEntity = null;
            // The centre 600,352 is half of the 1200 by 704 size set just above.
            viewport.setPosition(600.0f, 352.0f);
            owner.levelScreen.release();

            owner.app.resetOnUiThread(owner);
            ScreenManager screenManager = ScreenManager.instance;
            screenManager.startLevel(owner.assets, owner.level);

        } else if (touchEvent.isActionDown()) {
            Sound sound = owner.app.clickSound;
            if (sound != null) {
                sound.play();
            }
        }
        super.onTouch(touchEvent, x, y);
        return true;
    }
}
