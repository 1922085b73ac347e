/*
 * A very wide bar layer owned by the store screen. It draws exactly as its parent Bar does and
 * then flushes the batch, so its geometry is submitted before anything drawn after it.
 */
package app.game;

import app.context.GameContext;
import app.render.Batch;
import app.texture.Atlas;
import app.view.Viewport;
import app.sprite.Bar;

public final class MenuLayer extends Bar {
    public final StoreScreen menu;

    public MenuLayer(StoreScreen menu2, Atlas atlas, GameContext g) {
        super(2475.0f, 352.0f, 5000.0f, 730.0f, atlas, g);
        this.menu = menu2;
    }

    @Override
    public final void draw(Batch batch, Viewport camera) {
        super.draw(batch, camera);
        batch.flush();
    }
}
