/*
 * Enemy base whose constructor fixes speed and maxSpeed at 3.5, scales the sprite to 0.85 and
 * turns on wake-on-sight. createBody builds a static pentagon body from the sprite size plus a
 * solid circle fixture set lower on the body. onActivate starts the leftward velocity and walk
 * animation. onHit always calls countdown, then launches along knockbackDirection when it is
 * nonzero, or stops and waits when it is zero.
 */
package app.enemy;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * 激活后以固定速度 3.5 向左移动的敌人基类。
 */
public abstract class WalkingEnemy extends BaseEnemy {

    public final float speed;

    public WalkingEnemy(float x, float y, PageSet ps, GameContext ctx, PhysicsWorld physicsWorld,
                        BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport) {
        super(x, y, ps, ctx, 1, physicsWorld, bodyType, fixtureDef, viewport);
        this.speed = 3.5f;
        this.setScale(0.85f, 0.85f);
        this.setWakeOnSight(true);
        this.maxSpeed = 3.5f;
    }

    // 五边形主体，再加一个偏下的非传感器圆形夹具
    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // 0.48 of the size divided by 32; for example, width 64 gives 30.72 / 32 = 0.96.
        float halfWidth = (((float) width) * 0.48f) / 32.0f;
        float halfHeight = (((float) height) * 0.48f) / 32.0f;
        // Vertices sit at ±0.6 of halfWidth, a base at -0.7 of halfHeight and an apex at +0.6 of
        // halfHeight. With both halves at 0.96, the points are (0.576, -0.672), (0.576, 0), (0,
        // 0.576), (-0.576, 0) and (-0.576, -0.672), listed counter-clockwise.
        float halfHeight2 = (-halfHeight) * 3.5f / 5.0f;
        float halfWidth2 = (-halfWidth) * 3.0f / 5.0f;
        float halfWidth3 = halfWidth * 3.0f / 5.0f;
        float halfHeight3 = (halfHeight * 3.0f) / 5.0f;
        Vector2[] vec2Arr = new Vector2[]{new Vector2(halfWidth3, halfHeight2), new Vector2(halfWidth3, 0.0f), new Vector2(0.0f, halfHeight3), new Vector2(halfWidth2, 0.0f), new Vector2(halfWidth2, halfHeight2)};
        // The body is always static at first, whatever bodyType the constructor received.
        this.body = BodyFactory.createPolygon(physicsWorld, this, vec2Arr, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.addBinding(new BodyBinding(this, this.body, true, true));
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        shape.setPosition(new Vector2(0.0f, -0.26f));
        // Reuses the caller's fixtureDef, overwriting its shape and its sensor flag, so the caller
        // sees those changes afterward.
        fixtureDef.shape = shape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the native shape can be freed here.
        shape.dispose();
    }

    @Override
    public final void onActivate() {
        // A negative x moves the enemy left at 3.5.
        Vector2 vel = new Vector2(-this.speed, 0.0f);
        this.body.setLinearVelocity(vel);
        animate(new long[]{60, 60, 60, 60, 60, 60, 60, 60, 0}, null);
    }

    @Override
    public final void onHit() {
        super.onHit();
        int kb = this.knockbackDirection;
        if (kb != 0) {
            countdown();
            launch(kb);
        } else {
            countdown();
            stopAndWait();
        }
    }
}
