/*
 * One-hit walker that starts moving in negative x at 3.5 with a five-frame animation when
 * activated; BaseEnemy.update then holds that speed and turns it at walls. Any hit spends its
 * single life and then either launches it or stops and hides it.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import app.context.GameContext;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class WalkingEnemy2 extends BaseEnemy {

	public final float speed;

	public WalkingEnemy2(float x, float y, PageSet atlas, GameContext context, PhysicsWorld world, BodyDef.BodyType type,
			FixtureDef fixtureDef, Viewport target) {
		super(x, y, atlas, context, 1, world, type, fixtureDef, target);
		this.speed = 3.5f;
		// Sets facingLeft and flips the sprite; onActivate's negative velocity resets the facing
		// on the first active update.
		setWakeOnSight(true);
		// BaseEnemy.update keeps the x velocity at least 3.5 in the direction it faces.
		maxSpeed = speed;
	}

	@Override
	public final void onHit() {
		super.onHit();
		if (this.knockbackDirection != 0) {
			countdown();
			launch(knockbackDirection);
		} else {
			countdown();
			stopAndWait();
		}
	}

	@Override
	public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {

		// Example width 64: hw is 0.96, so the pentagon is about 0.58 m half-wide with its peak at
		// 0.6 × hh.
		float hw = ((float) width) * .48f / 32f;
		float hh = ((float) height) * .48f / 32f;

		Vector2[] vertices = { new Vector2((hw * 3f / 5), -hh * 3.5f / 5),

				new Vector2((hw * 3f / 5), 0),

				new Vector2(0, hh * 3f / 5),

				new Vector2(-hw * 3f / 5, 0),

				new Vector2(-hw * 3f / 5, -hh * 3.5f / 5), };
		body = BodyFactory.createPolygon(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.add(new BodyBinding(this, body, true, true));
	}

	@Override
	public final void onActivate() {
		body.setLinearVelocity(new Vector2(-speed, 0));
		// The last frame has a duration of 0.
		animate(new long[] { 100, 100, 100, 100, 0 }, null);
	}
}
