/*
 * Runs a drop-and-exit sequence. onActivate animates and, unless the enemy is stunned, schedules a
 * DropTrigger. That trigger's LandingCheck lowers y by 10 per frame, sets landed once the enemy is
 * below a player whose vertical velocity is zero or upward, and schedules a LandedAction that
 * slides the enemy 2000 to the left. Until a hit, the body stays static and follows the sprite.
 */
package app.enemy;

import com.badlogic.gdx.utils.Array;

import app.timer.Action;
import app.context.GameContext;
import app.game.Level;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * 敌人基类：激活后每帧下移，落到玩家下方后向左移出。
 */
public abstract class FallingEnemy extends BaseEnemy {

    public final Level level;
    /**
     * Set by LandingCheck. Once true, the descent stops and LandedAction cannot be scheduled a
     * second time.
     */
    public boolean landed = false;

    public FallingEnemy(float x, float y, GameContext ctx, BodyDef.BodyType bodyType,
                        FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld,
                        PageSet ps) {
        super(x, y, ps, ctx, 1, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Half the width times 3.5/5; for example, width 64 gives 32 * 0.7 = 22.4.
        float shapeHalfWidth = (((float) this.width) / 2.0f) * 3.5f / 5.0f;
        // The body is always created static, whatever bodyType reached the constructor. onHit
        // later makes it dynamic.
        this.body = BodyFactory.createBody(physicsWorld, x, y, shapeHalfWidth, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.addBinding(new BodyBinding(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        animate(new long[]{120, 120, 120, 120, 120, 120, 0}, null);
        if (!this.stunned) {
            // A stunned enemy gets no DropTrigger, so it never starts falling.
            addAction(new Action(0.5f, false, new DropTrigger(this)));
        }
    }

    @Override
    public final void onHit() {
        super.onHit();
        countdown();
        Array<Fixture> fixtures = this.body.getFixtureList();
        int i = 0;
        while (i < fixtures.size) {
            Fixture fixture = fixtures.get(i);
            // Sensor fixtures give no collision response, so the hit enemy passes through other
            // bodies once physics moves it.
            fixture.setSensor(true);
            i++;
        }
        this.body.setType(BodyDef.BodyType.DynamicBody);
        int kb = this.knockbackDirection;
        if (kb != 0) {
            launch(kb);
        } else {
            stopAndWait();
        }
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // Every frame the body is placed at the drawn position divided by 32. After a hit, physics
        // moves the body, so the sync from the sprite stops.
        float shapeX = ((float) x) / 32.0f;
        float shapeY = ((float) y) / 32.0f;
        if (!stunned)
            this.body.setTransform(shapeX, shapeY, 0.0f);
    }
}
