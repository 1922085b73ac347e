/*
 * Opens the store at the finished level's world from the game over screen, where this button is
 * placed at 120, 250 and scaled to 60%. A press plays the click sound and arms the button. A
 * release while armed opens the store as a child scene.
 */
package app.game;

import app.context.GameContext;
import app.core.GameState;
import input.TouchEvent;
import app.sprite.Button;
import app.texture.PageSet;

public final class WorldSelectButton extends Button {
    public final GameOverScreen owner;
    public boolean armed;

    public WorldSelectButton(GameOverScreen owner, PageSet pageSet, GameContext context) {
        super(120.0f, 250.0f, pageSet, context);
        this.owner = owner;
        this.armed = false;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {
        super.onAreaTouched(event, x, y);
        boolean bool = event.isDown();
        GameOverScreen owner = this.owner;
        if (bool) {
            if (owner.app.clickSound != null) {
                GameState.instance.clickSound.play();
            }
            this.armed = true;
            return true;
        }
        // Opens the screen for the world the finished level belongs to
        if (event.isUp() && this.armed) {
            // (level - 1) / 20 maps levels 1 to 20 to page 0 and levels 21 to 40 to page 1; level
            // 20 gives 19 / 20 = 0.
            owner.setChildScene(new StoreScreen(owner.game, owner.app, owner.viewport, owner, false, (owner.level - 1) / 20, null, false), true, true);
        }
        // Every touch is consumed, including a release that came without an armed press.
        return true;
    }
}
