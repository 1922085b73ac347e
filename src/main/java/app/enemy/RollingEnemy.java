package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class RollingEnemy extends BaseEnemy {

	public float speed;
	public final short maskBits;
	public final short categoryBits;

	public RollingEnemy(float x, float y, l.g_2 context, BodyDef.BodyType type, FixtureDef fixtureDef,
			v5.a_2 target, u6.a_2 world, m7.e atlas) {
		super(x, y, atlas, context, 2, world, type, fixtureDef, target);
		speed = -4;
		L(1.1f, 1.1f);
		this.maskBits = 459;
		this.categoryBits = 256;
		// maxSpeed mirrors speed: 4 while speed is -4.
		this.maxSpeed = -speed;
		this.startAtEnd = true;
	}

	@Override
	public final void M0() {
		super.M0();
		// Only the first hit decrements; at 1 further hits toggle rolling, and only knockback ends
		// it.
		if (stateCounter > 1) {
			O0();
		}
		if (stateCounter == 1 && knockbackDirection == 0) {
			// At the last frame a hit toggles: roll at gravity * speedLevel (e.g. -19 for level 1)
			// with maxSpeed 19, or halt with speed 0.
			if (Z == B0() - 1) {
				if (!movingRight) {
					b0();
					turning = false;
					body.setActive(true);
					speed = BaseEnemy.gravity * speedLevel;
					maxSpeed = -BaseEnemy.gravity;
					body.setLinearVelocity(new x1.a_2(speed, 0));
					Filter filter = body.getFixtureList().get(0).getFilterData();
					filter.maskBits = this.maskBits;
					filter.categoryBits = this.categoryBits;
					for (int i = 0; i < body.getFixtureList().size(); i++) {
						body.getFixtureList().get(i).setFilterData(filter);
					}
					movingRight = true;
				} else {
					this.speed = 0;
					maxSpeed = 0;
					body.setActive(false);
					body.setLinearVelocity(new x1.a_2(this.speed, 0));
					movingRight = false;
					body.setActive(true);
				}
			} else {
				turning = true;
				// Keep the .a velocity so P0 can resume with it after the callback.
				speed = body.getLinearVelocity().a;
				body.setLinearVelocity(0, body.getLinearVelocity().b);
				b0 = false;
				Z = B0() - 1;

				n0(new z5.b_2(4, false, new z5.a_2() {

					@Override
					public void a(z5.b_2 action) {
						if (stunned) {
							return;
						}
						// Restore the count so the next hit reaches 1 again; nothing happens if
						// stunned meanwhile.
						stateCounter++;
						P0();
						turning = false;
					}
				}));

			}
		} else if (knockbackDirection != 0) {
			O0();
			L0(knockbackDirection);
		}
	}

	@Override
	public final void N0(u6.a_2 world, FixtureDef fixtureDef) {

		float hw = ((float) u) * .48f / 32f;
		float hh = ((float) v) * .48f / 32f;

		x1.a_2[] vertices = { new x1.a_2((hw * 4f / 5), -hh),

				new x1.a_2((hw * 4f / 5), 3f * (3.4f * hh / 5) / 5),

				new x1.a_2(0, 3.4f * hh / 5),

				new x1.a_2(-hw * 4.5f / 5, 3f * (3.4f * hh / 5) / 5),

				new x1.a_2(-hw * 4.5f / 5, -hh), };
		body = u6.d_2.i(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.a(new u6.b_2(this, body, true, true));
		CircleShape rolling = new CircleShape();
		rolling.setRadius(.5f);
		rolling.setPosition(new x1.a_2(0, -.1f));
		fixtureDef.shape = rolling;
		fixtureDef.isSensor = false;
		// isSensor is cleared so the circle collides; createFixture copies the shape, so it can be
		// disposed here.
		body.createFixture(fixtureDef);
		rolling.dispose();
	}

	@Override
	public final void P0() {
		body.setActive(true);
		body.setLinearVelocity(new x1.a_2(speed, 0));
		F0(new long[] { 200, 200, 200 }, null);
	}
}
