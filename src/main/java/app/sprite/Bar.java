/*
 * A drawable Container holding one Atlas region and the GameContext. Its size defaults to the
 * region's width and height, and the PageSet constructor picks tile 0. Each update first checks
 * whether the bar should remove itself. draw binds the region's texture to the batch.
 */
package app.sprite;

import app.context.GameContext;
import app.entity.Container;
import app.render.Batch;
import app.texture.Atlas;
import app.texture.PageSet;
import app.view.Viewport;

/** A sprite: one texture region drawn at the sprite's size, by default the region's own. */
public class Bar extends Container {
    public Atlas region;
    public final GameContext context;
    /** An inactive bar that is detached leaves its parent at its next update. */
    public boolean active = true;
    public boolean detached;

    public Bar(float x, float y, float width, float height, Atlas region, GameContext context) {
        super(x, y, width, height);
        this.region = region;
        this.context = context;
    }

    public Bar(float x, float y, Atlas region, GameContext context) {
        this(x, y, region.getWidth(), region.getHeight(), region, context);
    }

    /** A sprite of the first tile of a tiled region. */
    public Bar(float x, float y, PageSet pages, GameContext context) {
        this(x, y, pages.getRegion(0), context);
    }

    @Override
    public void onUpdate(float seconds) {
        // Both flags must be set; a bar that is inactive but not detached keeps its normal update.
        if (!active && detached) {
            detachSelf();
            // Returning skips super.onUpdate, so a bar that leaves its parent does no further work
            // this frame.
            return;
        }
        super.onUpdate(seconds);
    }

    /** The region drawn now. */
    public Atlas getTextureRegion() {
        // draw reads the region through this getter, so a subclass that overrides it changes what
        // gets drawn.
        return region;
    }

    @Override
    public void draw(Batch batch, Viewport viewport) {
        getTextureRegion().texture.bind(batch);
    }
}
