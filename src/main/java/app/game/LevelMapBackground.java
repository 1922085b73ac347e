/*
 * Draws the wide map strip of the level select screen, built with the same bounds as the loading
 * screen's background. preDraw applies the batch after the base setup, and LevelSelectScreen
 * shifts the strip's x by 1250 per world page.
 */
package app.game;

import app.view.Viewport;
import app.context.GameContext;
import app.render.Batch;
import app.sprite.Bar;
import app.texture.Atlas;

public final class LevelMapBackground extends Bar {
    public final LevelSelectScreen screen;

    public LevelMapBackground(LevelSelectScreen screen, Atlas atlas, GameContext context) {
        super(2475.0f, 352.0f, 5000.0f, 720.0f, atlas, context);
        this.screen = screen;
    }

    @Override
    public final void preDraw(Batch batch, Viewport viewport) {
        super.preDraw(batch, viewport);
        batch.apply();
    }
}
