/*
 * Player entity whose update, after the base update, runs a shrink check while the level is
 * playing or the player touches a trap. If input is not locked and shrink() returns 0, it shows
 * the AdManager held in level.currentBgm, when there is one, and ends the level. Otherwise it
 * calls flashEffect. Drawing ends the batch after the base draw.
 */
package app.game;

import app.context.GameContext;
import app.physics.PhysicsWorld;
import app.render.Batch;
import app.scene.PlayerEntity;
import ads.AdManager;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PlayerCharacter extends PlayerEntity {

    public final Level level;

    public PlayerCharacter(Level level, float initialX, float initialY, GameContext scene, Viewport viewport, PhysicsWorld physicsWorld, FixtureDef smallFixture, FixtureDef largeFixture, FixtureDef wideFixture, int initialForm) {
        super(initialX, initialY, scene, viewport, physicsWorld, smallFixture, largeFixture, wideFixture, initialForm);
        this.level = level;
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);

        Level level = this.level;
        if (level.playing || level.touchingTrap) {
            PlayerEntity playerCharacter = level.player;
            if (!playerCharacter.inputLocked) {
                if (playerCharacter.shrink() == 0) {
                    AdManager adManager = level.currentBgm;
                    if (adManager != null) {
                        adManager.show();
                    }
                    // endLevel(true, false) and the early return skip flashEffect for that frame.
                    level.endLevel(true, false);
                    return;
                }
                level.player.flashEffect();
            }
        }
    }

    @Override
    public final void draw(Batch batch, Viewport viewport) {
        super.draw(batch, viewport);
        batch.end();
    }
}
