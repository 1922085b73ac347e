/*
 * A player bullet that checks itself on every update. It calls fire() when its sideways motion has
 * stopped or reversed, or when it has drifted too far from the level camera's centre. Only an
 * active bullet whose physics body is also active is checked.
 */
package app.game;

import app.context.GameContext;
import app.physics.PhysicsWorld;
import app.scene.Bullet;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PlayerBullet extends Bullet {

    public final Level scene;

    public PlayerBullet(Level level, PageSet pageSet, GameContext gameContext, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        super(pageSet, gameContext, physicsWorld, fixtureDef);
        this.scene = level;
    }

    @Override
    public void onUpdate() {
        if(active) {
            Body body = this.body;
            // Both checks below run in the same update and nothing returns between them, so fire()
            // can be called twice in one frame.
            if(body.isActive()) {
                // Fires once velocity has stopped or turned against the sign of speed. For
                // example, speed -3 with velocity x 0 fires.
                if((speed < 0.0F && body.getLinearVelocity().x >= 0.0F || speed > 0.0F && body.getLinearVelocity().x <= 0.0F)) {
                    fire();
                }
                // Also fires beyond 650 units from the camera centre. With centre 600, the allowed
                // window is -50..1250.
                if(x > scene.settings.getCenterX() + 650.0F || x < scene.settings.getCenterX() - 650.0F) {
                    fire();
                }
            }
        }
    }
}
