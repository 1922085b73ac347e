/*
 * Platform that carries a standing player. onActivate shifts the player by the block's x change
 * since the last update and moves the player's physics body to match. update records x after the
 * base update.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.AbstractPlatform;
import app.scene.PlayerEntity;
import app.view.Viewport;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SlidingBlock extends AbstractPlatform {

    public final Level level;
    /**
     * x as of the end of the last update; x - previousX is how far the block moved since then.
     */
    public float previousX = x;

    public SlidingBlock(float x, float y, float distance, int speed, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, PlayerEntity playerEntity, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport, 0, playerEntity, distance, speed);
        this.level = level;
    }

    @Override
    public final void onActivate() {
        Level level = this.level;
        // The player's bottom (y - height/2) must exceed the block's y minus half the block height
        // minus 5. With block y 100 and height 20, the bottom must be above 85.
        if (!level.player.overlaps(this) || level.player.actionPending || !(height / 2.0f + (level.player.y - level.player.height / 2.0f) + 5.0f > y) || level.player.dead) {
            return;
        }
        // Carry the player along with the block's horizontal movement
        level.player.setX(level.player.x + (x - previousX));
        PlayerCharacter playerCharacter = level.player;
        // Pixels to physics units
        playerCharacter.body.setTransform(new Vector2(playerCharacter.x / 32.0f, playerCharacter.y / 32.0f), 0.0f);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        previousX = x;
    }
}
