package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.ChaserEnemy;

public abstract class ProjectileEnemy extends BaseEnemy {
	public boolean landed;

	public ProjectileEnemy(float x, float y, m7.e atlas, l.g_2 context, u6.a_2 world, BodyDef.BodyType type,
			FixtureDef fixtureDef, v5.a_2 target) {
		super(x, y, atlas, context, 1, world, type, fixtureDef, target);
		landed = false;
		// The cast throws ClassCastException unless this is a ChaserEnemy.
		n0(new z5.b_2(.1f, false, new LandedListener((ChaserEnemy) this)));
		// With enabled false, BaseEnemy.L0 falls back to M0 instead of knocking back.
		enabled = false;
	}

	@Override
	public final void M0() {
		super.M0();
		O0();
		K0();
	}

	@Override
	public final void N0(u6.a_2 world, FixtureDef fixtureDef) {
		body = u6.d_2.e(world, o, p, ((float) u) / 2 * 4f / 5, BodyDef.BodyType.StaticBody, fixtureDef);
		// Box2D bullet: continuous collision detection.
		body.setBullet(true);
	}

	@Override
	public final void P0() {
		a0();
		b0();
		m0(new d6.l_2(1.5f, p, p - 800, new d6.h_2.a_2() {

			@Override
			public void c(Object actionEvt) {

			}

			@Override
			public void e(g8.g_2 evt, Object actionEvt) {
				O0();
				K0();
			}
		}));
	}

	@Override
	public final void i0(float delta) {
		super.i0(delta);
		if (!stunned) {
			body.setTransform(o / 32f, p / 32f, 0);
			// Once landed and the .b velocity is exactly 0, finish as in M0.
			if (landed && body.getLinearVelocity().b == 0) {
				O0();
				K0();
			}
		}
	}
}
