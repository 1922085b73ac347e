/*
 * An AnimatedEntity that changes frame on touch and returns true for every event, so it consumes
 * every touch it receives.
 */
package app.sprite;

import app.context.GameContext;
import app.entity.AnimatedEntity;
import app.texture.PageSet;
import input.TouchEvent;

/** A tiled sprite taking touches: tile 1 while pressed, tile 0 otherwise. */
public class Button extends AnimatedEntity {
    public Button(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages, context);
    }

    @Override
    public boolean onTouch(TouchEvent event, float x, float y) {
        if (event.isDown()) {
            // A button with a single tile stays on tile 0 while pressed.
            if (getTileCount() > 1) {
                frame = 1;
            }
        } else if (event.action != TouchEvent.MOVE) {
            release();
        }
        return true;
    }

    /** Shows the button released. */
    public void release() {
        frame = 0;
    }
}
