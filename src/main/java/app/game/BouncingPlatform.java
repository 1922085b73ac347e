/*
 * Platform that, while a living player overlaps it with queuedSlide set, gives both the player and
 * itself a vertical velocity of -speed. This happens only while the platform is already moving
 * downward. bounced limits the push to one per contact and resets only when those conditions stop
 * holding.
 */
package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.AbstractPlatform;
import app.scene.PlayerEntity;
import app.view.Viewport;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class BouncingPlatform extends AbstractPlatform {

    public final Level level;
    /**
     * Set after the push fires. Cleared in onActivate on any step where the player no longer
     * overlaps, has no queued slide or is dead.
     */
    public boolean bounced = false;

    public BouncingPlatform(float x, float y, float distance, int speed, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, PlayerEntity playerEntity, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport, 1, playerEntity, distance, speed);
        this.level = level;
    }

    @Override
    public final void onActivate() {
        Level level = this.level;
        if (level.player.overlaps(this) && level.player.queuedSlide && !level.player.dead) {
            if (!bounced) {
                Body platformBody = this.body;
                // A platform with y velocity 0 or above triggers nothing and leaves bounced false,
                // so a later downward step can still fire.
                if (platformBody.getLinearVelocity().y < 0.0f) {
                    level.player.body.setLinearVelocity(new Vector2(0.0f, -speed));
                    platformBody.setLinearVelocity(new Vector2(0.0f, -speed));
                    bounced = true;
                    return;
                }
                return;
            }
            return;
        }
        bounced = false;
    }
}
