package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class WalkingEnemy2 extends BaseEnemy {

	public final float speed;

	public WalkingEnemy2(float x, float y, m7.e atlas, l.g_2 context, u6.a_2 world, BodyDef.BodyType type,
			FixtureDef fixtureDef, v5.a_2 target) {
		// One hit: O0 takes stateCounter from 1 to 0, stunning and counting it.
		super(x, y, atlas, context, 1, world, type, fixtureDef, target);
		this.speed = 3.5f;
		A0(true);
		// BaseEnemy.i0 keeps .a at least 3.5 in the direction given by X.
		maxSpeed = speed;
	}

	@Override
	public final void M0() {
		super.M0();
		if (this.knockbackDirection != 0) {
			O0();
			L0(knockbackDirection);
		} else {
			O0();
			K0();
		}
	}

	@Override
	public final void N0(u6.a_2 world, FixtureDef fixtureDef) {

		float hw = ((float) u) * .48f / 32f;
		float hh = ((float) v) * .48f / 32f;

		// For u=v=64: hw=hh=0.96, half-width 0.576, bottom -0.672, apex 0.576.
		x1.a_2[] vertices = { new x1.a_2((hw * 3f / 5), -hh * 3.5f / 5),

				new x1.a_2((hw * 3f / 5), 0),

				new x1.a_2(0, hh * 3f / 5),

				new x1.a_2(-hw * 3f / 5, 0),

				new x1.a_2(-hw * 3f / 5, -hh * 3.5f / 5), };
		body = u6.d_2.i(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.a(new u6.b_2(this, body, true, true));
	}

	@Override
	public final void P0() {
		body.setLinearVelocity(new x1.a_2(-speed, 0));
		F0(new long[] { 100, 100, 100, 100, 0 }, null);
	}
}
