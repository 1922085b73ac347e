/*
 * Menu backdrop bar placed at (600, 352) with size 1200 by 704. It flushes the batch right after
 * drawing itself, so its draw is submitted before anything drawn later.
 */
package app.game;

import app.view.Viewport;
import app.context.GameContext;
import app.render.Batch;
import app.sprite.Bar;
import app.texture.Atlas;

public final class MenuBackground extends Bar {

    public final LevelScene scene;

    public MenuBackground(LevelScene levelScene, Atlas atlas, GameContext gameContext) {
        super(600.0F, 352.0F, 1200F, 704F, atlas, gameContext);
        this.scene = levelScene;
    }

    @Override
    public void drawLayer(Batch batch, Viewport viewport) {
        super.drawLayer(batch, viewport);
        batch.flush();
    }
}
