/*
 * Crusher is a one-hit enemy that animates three frames and bobs 200 units along y, with a static
 * circle body that is kept on the sprite each update. When hit, it turns every fixture into a
 * sensor and switches the body to dynamic. It then either launches in the knockback direction or
 * stops and waits.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.tween.MoveTween;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;

public abstract class Crusher extends BaseEnemy {

    public Crusher(float x, float y, PageSet pageSet, GameContext context, PhysicsWorld physicsWorld, BodyDef.BodyType initialType, FixtureDef fixtureDef, Viewport gw) {
        super(x, y, pageSet, context, 1, physicsWorld, initialType, fixtureDef, gw);
    }

    @Override
    public final void onHit() {
        super.onHit();
        clearActions();
        countdown();
        // Sensor fixtures still report contacts but no longer push against other bodies while this
        // one falls.
        for (int i = 0; i < body.getFixtureList().size; i++) {
            ((Fixture) body.getFixtureList().get(i)).setSensor(true);
        }
        // The body's y is synced to the sprite before the body becomes dynamic, so physics starts
        // from the sprite's current height.
        body.setTransform(body.getPosition().x, this.y / 32f, 0);
        body.setType(BodyDef.BodyType.DynamicBody);
        if (knockbackDirection != 0) launch(this.knockbackDirection);
        else stopAndWait();
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        body = BodyFactory.createCircleBody(world, x, y,
            width / 2f * 4f / 5f, BodyDef.BodyType.StaticBody, fixtureDef);

        world.addBinding(new BodyBinding(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        animate(new long[]{120, 120, 120}, null);
        addMovement(new Movement(
            new ParallelAction(
                new MoveTween(1.8f, y, y + 200f),
                new MoveTween(1.8f, y + 200f, y))
        ));
    }


    @Override
    public final void update(float dt) {
        super.update(dt);
        // Once the enemy is stunned, the sprite no longer drives the body, and the dynamic body is
        // left to physics.
        if (!stunned)
            body.setTransform(x / 32f, this.y / 32f, 0);
    }
}
