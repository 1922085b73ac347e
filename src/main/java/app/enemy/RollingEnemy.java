/*
 * Two-hit shell enemy: it walks at speed 4, and the first stomp pulls it into its last frame for 4
 * s. A stomp while it is pulled in either kicks it as a fast shell or stops a shell that is
 * already moving. Hits that carry a knockbackDirection launch it instead.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import app.context.GameContext;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;
import app.action.ActionCallback;
import app.timer.Action;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class RollingEnemy extends BaseEnemy {

	public float speed;
	public final short maskBits;
	public final short categoryBits;

	public RollingEnemy(float x, float y, GameContext context, BodyDef.BodyType type, FixtureDef fixtureDef,
			Viewport target, PhysicsWorld world, PageSet atlas) {
		super(x, y, atlas, context, 2, world, type, fixtureDef, target);
		speed = -4;
		setScale(1.1f, 1.1f);
		this.maskBits = 459;
		this.categoryBits = 256;
		// maxSpeed 4 lets BaseEnemy.update hold the walking speed and reverse it at walls.
		this.maxSpeed = -speed;
		this.startAtEnd = true;
	}

	@Override
	public final void onHit() {
		super.onHit();
		// Trace: the first hit takes 2 to 1 and, since the walking frame is not the last, falls
		// into the pull-in branch in the same call.
		if (stateCounter > 1) {
			countdown();
		}
		if (stateCounter == 1 && knockbackDirection == 0) {
			if (frame == getTileCount() - 1) {
				if (!movingRight) {
					stopAll();
					turning = false;
					body.setActive(true);
					// Kick speed is gravity × speedLevel, e.g. speedLevel 1 gives -19, and
					// maxSpeed 19 keeps it at that speed in update.
					speed = BaseEnemy.gravity * speedLevel;
					maxSpeed = -BaseEnemy.gravity;
					body.setLinearVelocity(new Vector2(speed, 0));
					Filter filter = body.getFixtureList().get(0).getFilterData();
					filter.maskBits = this.maskBits;
					filter.categoryBits = this.categoryBits;
					for (int i = 0; i < body.getFixtureList().size; i++) {
						body.getFixtureList().get(i).setFilterData(filter);
					}
					movingRight = true;
				} else {
					// A moving shell hit again stops in place and is no longer treated as moving.
					this.speed = 0;
					maxSpeed = 0;
					body.setActive(false);
					body.setLinearVelocity(new Vector2(this.speed, 0));
					movingRight = false;
					body.setActive(true);
				}
			} else {
				turning = true;
				speed = body.getLinearVelocity().x;
				body.setLinearVelocity(0, body.getLinearVelocity().y);
				busy = false;
				frame = getTileCount() - 1;

				// Unless the enemy was stunned meanwhile, after 4 s the counter returns to 2 and
				// onActivate resumes walking with the saved speed.
				addAction(new Action(4, false, new ActionCallback() {

					@Override
					public void onAction(Action action) {
						if (stunned) {
							return;
						}
						stateCounter++;
						onActivate();
						turning = false;
					}
				}));

			}
		} else if (knockbackDirection != 0) {
			countdown();
			launch(knockbackDirection);
		}
	}

	@Override
	public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {

		float hw = ((float) width) * .48f / 32f;
		float hh = ((float) height) * .48f / 32f;

		Vector2[] vertices = { new Vector2((hw * 4f / 5), -hh),

				new Vector2((hw * 4f / 5), 3f * (3.4f * hh / 5) / 5),

				new Vector2(0, 3.4f * hh / 5),

				new Vector2(-hw * 4.5f / 5, 3f * (3.4f * hh / 5) / 5),

				new Vector2(-hw * 4.5f / 5, -hh), };
		body = BodyFactory.createPolygon(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.add(new BodyBinding(this, body, true, true));
		// Second fixture: a circle of radius 0.5 m, 0.1 m below the body's centre.
		CircleShape rolling = new CircleShape();
		rolling.setRadius(.5f);
		rolling.setPosition(new Vector2(0, -.1f));
		// The caller's FixtureDef is changed here, so it keeps this circle shape and isSensor
		// false afterwards.
		fixtureDef.shape = rolling;
		fixtureDef.isSensor = false;
		body.createFixture(fixtureDef);
		rolling.dispose();
	}

	@Override
	public final void onActivate() {
		body.setActive(true);
		body.setLinearVelocity(new Vector2(speed, 0));
		animate(new long[] { 200, 200, 200 }, null);
	}
}
