/*
 * Turns a PageSet of equal tiles into a Bar that is sized by the set and starts on tile 0.
 * getTextureRegion looks up the public frame field on every call, so assigning frame, directly or
 * through setFrame, changes the tile returned from then on without any other bookkeeping.
 */
package app.entity;

import app.context.GameContext;
import app.sprite.Bar;
import app.texture.Atlas;
import app.texture.PageSet;

/** A tiled sprite: draws the tile of its tiled region that frame names. */
public class AnimatedEntity extends Bar {
    public final PageSet pages;
    public int frame;
    public int health;
    public boolean solid = true;

    public AnimatedEntity(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages.getWidth(), pages.getHeight(), pages.getRegion(0), context);
        this.pages = pages;
    }

    @Override
    public Atlas getTextureRegion() {
        return pages.getRegion(frame);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getTileCount() {
        return pages.getTileCount();
    }
}
