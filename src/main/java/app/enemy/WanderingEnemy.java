/*
 * Enemy base that records its spawn x as startX. onActivate marks it chasing, picks a random
 * leftward speed and adds a per-frame updater that reverses the velocity at startX and at 600 to
 * its left. The body is static until a hit. onHit makes every fixture a sensor, moves the body's y
 * to the sprite's y, switches the body to dynamic, then launches it along knockbackDirection or
 * stops and waits.
 */
package app.enemy;

import com.badlogic.gdx.utils.Array;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.update.Updatable;
import app.view.Viewport;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

/**
 * 激活后以随机速度在起点与其左侧 600 之间往返的敌人基类。
 */
public abstract class WanderingEnemy extends BaseEnemy {

    public final float startX;
    /**
     * Set true on activation; this class never clears it.
     */
    public boolean chasing = false;

    public WanderingEnemy(float x, float y, PageSet ps, GameContext ctx, PhysicsWorld physicsWorld,
                          BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport) {
        super(x, y, ps, ctx, 1, physicsWorld, bodyType, fixtureDef, viewport);
        this.startX = x;
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Half the width times 3/5; for example, width 64 gives 32 * 0.6 = 19.2.
        float shapeHalfWidth = (((float) this.width) / 2.0f) * 3.0f / 5.0f;
        // The body is created static regardless of the bodyType passed in.
        this.body = BodyFactory.createBody(physicsWorld, x, y, shapeHalfWidth, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.addBinding(new BodyBinding(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        this.chasing = true;
        // nextFloat lies in [0, 1), so the speed falls in (-6, -4]; for example, 0.5 gives -5.
        float speed = -(new Random().nextFloat() * 2.0f + 4.0f);
        this.body.setLinearVelocity(new Vector2(speed, 0.0f));
        animate(new long[]{100, 100, 100, 100}, null);
        addAction(new Updatable() {
            @Override
            public void update(float dt) {
                // At or past 600 left of startX the velocity turns positive (-speed). At or right
                // of startX it turns negative again. Between the bounds the velocity is left
                // unchanged.
                if (((float) x) <= startX - 600.0f) {
                    body.setLinearVelocity(new Vector2(-speed, 0.0f));
                } else if (((float) x) >= startX) {
                    body.setLinearVelocity(new Vector2(speed, 0.0f));
                }
            }
        });
    }

    @Override
    public final void onHit() {
        super.onHit();
        countdown();
        Array<Fixture> fixtures = this.body.getFixtureList();
        int i = 0;
        while (i < fixtures.size) {
            Fixture fixture = fixtures.get(i);
            fixture.setSensor(true);
            i++;
        }
        // Keeps the body's current x but takes y from the sprite divided by 32, before the body
        // turns dynamic.
        float transformX = this.body.getPosition().x;
        float transformY = ((float) y) / 32.0f;
        this.body.setTransform(transformX, transformY, 0.0f);
        this.body.setType(BodyDef.BodyType.DynamicBody);
        int kb = this.knockbackDirection;
        // A nonzero knockbackDirection launches the enemy that way; zero stops it and waits.
        if (kb != 0) {
            launch(kb);
        } else {
            stopAndWait();
        }
    }
}
