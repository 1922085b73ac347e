/*
 * Projectile entity with a dynamic Box2D body that starts inactive and is tagged "bullet". The
 * BodyBinding registered with the world links that body to this entity. fire() plays a short
 * animation, and its BulletCallback toggles active and the scale. update adds extra downward speed
 * while the bullet falls.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.texture.PageSet;
import app.entity.Entity;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;

public abstract class Bullet extends Entity {
    public final Body body;
    public float speed;

    public boolean active = true;

    public Bullet(final PageSet texture, final GameContext context, final PhysicsWorld world, final FixtureDef fixtureDef) {
        super(100f, 100f, texture, context);
        this.collides = true;
        this.solid = false;
        this.body = BodyFactory.createBody(world, this, BodyDef.BodyType.DynamicBody, fixtureDef);

        this.body.setUserData("bullet");
        this.body.setActive(false);
        world.addBinding(new BodyBinding(this, this.body, true, false));
    }

    public final void fire() {
            // The animation has four frames: the first is shown for 0 and the other three for 100
            // each. The body is switched off and pending actions are cleared before the animation
            // starts.
            long[] durations = new long[] { 0L, 100L, 100L, 100L };
            this.body.setActive(false);
            this.clearActions();

            this.animate(durations, new BulletCallback(this));
        }

    @Override
    public final void update(final float delta) {
            super.update(delta);
            // onUpdate runs after the base update and before the fall boost, so a subclass sees
            // the velocity before 1.5 is taken off.
            this.onUpdate();
            Body body_ = this.body;
            // Falling bullets accelerate faster than gravity alone
            if (body_.getLinearVelocity().y < 0f) {
                // A y velocity of -3 becomes -4.5. The boost repeats on every update while the
                // bullet falls, so its fall speed keeps growing.
                body_.setLinearVelocity(body_.getLinearVelocity().x, body_.getLinearVelocity().y - 1.5f);
            }
        }

    public abstract void onUpdate();
}
