/*
 * Builds a dynamic body from the sprite and the given fixture, binds it to the sprite in the world
 * and starts it sliding at the pickup speed. Each update until it is collected holds that speed
 * and runs the contact check.
 */
package app.body;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.sprite.Bar;
import app.texture.Atlas;

/**
 * An item that comes out of a block and slides along the ground: a sprite over a box body tagged
 * "star", built from the given fixture. Each frame it checks whether the player takes it.
 */
public class SlidingPickup extends Bar {
    public final Body body;
    public boolean collected;

    public SlidingPickup(float x, float y, Atlas region, GameContext context, PhysicsWorld world, FixtureDef fixtureDef) {
        super(x, y, region, context);
        body = BodyFactory.createBody(world, this, BodyDef.BodyType.DynamicBody, fixtureDef);
        body.setUserData("star");
        // Fixed rotation keeps the box upright as it slides.
        body.setFixedRotation(true);
        // Shares BouncingPickup.SPEED, which keepSpeed holds every update.
        body.setLinearVelocity(BouncingPickup.SPEED, 0.0f);
        world.addBinding(new BodyBinding(this, body, true, false));
    }

    @Override
    public void update(float seconds) {
        super.update(seconds);
        if (!collected) {
            BouncingPickup.keepSpeed(body);
            checkContact();
        }
    }

    /** Gives the item to a player that touches it. */
    public void checkContact() {
        onStep();
    }

    public void onStep() {
    }

    /** Takes the item out of the level. */
    public void collect() {
        collected = true;
        visible = false;
        // Hidden and deactivated before detaching, so the body no longer collides, though it stays
        // in the world.
        body.setActive(false);
        detachSelf();
    }
}
