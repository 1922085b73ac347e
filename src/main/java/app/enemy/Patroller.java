/*
 * Patroller walks at a fixed x speed on a pentagon body with an extra circle fixture beneath it,
 * animating four frames. Hits lower its state counter to 1. At 1, each further plain hit acts
 * according to the frame and movingRight: a walking one halts on its last frame and resumes after
 * 4 s unless stunned, a halted one is sent moving with new collision filter bits, and a moving one
 * is stopped. A hit with a knockback direction counts down and launches it instead.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import com.badlogic.gdx.math.Vector2;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.timer.Action;
import app.action.ActionCallback;
import app.view.Viewport;

public abstract class Patroller extends BaseEnemy {
    public float speed;
    public final short maskBits;
    public final short categoryBits;

    public Patroller(float x, float y, GameContext context, BodyDef.BodyType initialType, FixtureDef fixtureDef, Viewport gw, PhysicsWorld physicsWorld, PageSet pageSet) {
        super(x, y, pageSet, context, 2, physicsWorld, initialType, fixtureDef, gw);
        // A negative speed means that activation starts it moving toward negative x.
        speed = -3.0F;
        maskBits = 459;
        categoryBits = 256;
        this.maxSpeed = 3.0F;
        startAtEnd = true;
    }

    @Override
    public final void onHit() {
        super.onHit();
        if (stateCounter > 1)
            countdown();


        if (stateCounter == 1 && knockbackDirection == 0) {

            if (frame == getTileCount() - 1 && !movingRight) {
                stopAll();
                turning = false;
                body.setActive(true);
                speed = speedLevel * gravity;
                maxSpeed = -gravity;
                body.setLinearVelocity(new Vector2(speed, 0));
                // The first fixture's filter gets the new bits and is copied to every fixture,
                // including the circle added in createBody.
                Filter filter = body.getFixtureList().get(0).getFilterData();
                filter.maskBits = maskBits;
                filter.categoryBits = categoryBits;

                for (int i = 0; i < body.getFixtureList().size; i++) {
                    body.getFixtureList().get(i).setFilterData(filter);
                }
                movingRight = true;
            } else if (frame != getTileCount() - 1) {
                // Otherwise it halts, keeping its x speed, and its animation stops. After 4 s
                // it recovers one state and reactivates unless stunned.
                turning = true;
                // The current x velocity is kept in speed, so onActivate can restart the enemy at
                // the same rate.
                speed = body.getLinearVelocity().x;
                body.setLinearVelocity(0.0F, body.getLinearVelocity().y);
                busy = false;
                frame = getTileCount() - 1;
                addAction(new Action(4.0F, false, new ActionCallback() {
                    @Override
                    public void onAction(Action action) {
                        if (!stunned) {
                            // Raising stateCounter to 2 means the next hit counts it back to 1
                            // before the frame check runs.
                            stateCounter++;
                            Patroller.this.onActivate();
                            turning = false;
                        }
                    }
                }));
            } else {
                // The body is briefly deactivated while its velocity is zeroed, then reactivated.
                speed = 0.0F;
                maxSpeed = 0.0F;
                body.setActive(false);
                body.setLinearVelocity(new Vector2(speed, 0.0F));
                movingRight = false;
                body.setActive(true);
            }
        } else if (knockbackDirection != 0) {
            countdown();
            launch(this.knockbackDirection);
        }
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        // These are half sizes times 0.96 in physics units; the outline is a pentagon with its
        // apex at the top centre and a left side slightly wider than the right.
        float w = width * 0.48f / 32f;
        float h = height * 0.48f / 32f;

        float top = h * 3f / 5f;
        float bottom = -h * 3.8f / 5f;

        float left = -w * 4.5f / 5f;
        float right = w * 4f / 5f;

        Vector2[] pt = new Vector2[]{
            new Vector2(right, bottom),
            new Vector2(right, top * 3f / 5f),
            new Vector2(0f, top),
            new Vector2(left, top * 3f / 5f),
            new Vector2(left, bottom),
        };
        body = BodyFactory.createPolygonBody(world, this,
            pt, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding(new BodyBinding(this, body, true, true));

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(.5f);
        circleShape.setPosition(new Vector2(0f, -0.34f));
        // The caller's fixtureDef is reused and is left holding the circle shape. Disposing the
        // shape afterwards works because Box2D copies the shape into the fixture.
        fixtureDef.shape = circleShape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        circleShape.dispose();
    }

    @Override
    public final void onActivate() {
        body.setActive(true);
        body.setLinearVelocity(new Vector2(speed, 0.0F));
        animate(new long[]{200L, 200L, 200L, 200L}, null);
    }
}
