/*
 * Ties an animated sprite to a dynamic circle body through a binding added to the level's physics
 * world. Each update, while the pickup is active and not removed, holds the x speed and runs the
 * collision check. destroyBody takes the body out of the simulation without removing it.
 */
package app.body;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.context.GameContext;
import app.core.GameState;
import app.entity.Entity;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;

/**
 * A pickup: an animated sprite over a round body tagged "star" that moves right and bounces along
 * the ground, turning where it meets a wall. Each frame it checks whether the player takes it.
 */
public class BouncingPickup extends Entity {
    public static final float SPEED = 3.0f;

    public final Body body;
    public boolean active = true;
    public boolean removed;

    public BouncingPickup(float x, float y, PageSet pages, GameContext context) {
        super(x, y, pages, context);
        pause(100);
        PhysicsWorld world = GameState.instance.level.physicsWorld;
        // The radius is half the smaller side, so a 32 by 24 sprite gets a body of radius 12.
        body = BodyFactory.createCircleBody(world, x, y, Math.min(width, height) / 2.0f, BodyDef.BodyType.DynamicBody,
                BodyFactory.createFixtureDef(1.0f, 1.0f, 0.0f, false, (short) 4, (short) 129));
        body.setUserData("star");
        body.setLinearVelocity(SPEED, 0.0f);
        world.addBinding(new BodyBinding(this, body, true, false));
    }

    @Override
    public void update(float seconds) {
        super.update(seconds);
        if (active && !removed) {
            keepSpeed(body);
            checkCollision();
        }
    }

    /** Holds the body's x speed at SPEED the way it goes, right when it stands still. */
    public static void keepSpeed(Body body) {
        // Only the sign of the current x speed is kept: -1.2 becomes -3 and 0 becomes 3, with y
        // untouched.
        body.setLinearVelocity(body.getLinearVelocity().x >= 0.0f ? SPEED : -SPEED, body.getLinearVelocity().y);
    }

    /** Gives the item to a player that touches it. */
    public void checkCollision() {
        updateActive();
    }

    public void updateActive() {
    }

    public void destroyBody() {
        // An inactive Box2D body takes part in no collisions or motion but stays in the world.
        body.setActive(false);
    }

    public final void disableBody() {
        destroyBody();
    }
}
