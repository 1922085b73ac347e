package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

/**
 * Takes two hits: the first turns the body dynamic, the second knocks it back or stops it.
 */
public abstract class DroppingHazard extends BaseEnemy {
	public final short maskBits;
	public final short categoryBits;
	public final e6.a_2 sprite;

	public DroppingHazard(float x, float y, m7.e art, l.g_2 context, u6.a_2 world, BodyDef.BodyType type,
			FixtureDef fixtureDef, v5.a_2 target, boolean corrupted) {
		super(x, y, art, context, 2, world, type, fixtureDef, target);
		this.maskBits = 459;
		this.categoryBits = 256;
		sprite = new e6.a_2(u / 2, v * .85f, u / 2, v + 700, 2, context);
		if (corrupted) {
			sprite.U(.7647059f, .7647059f, .7647059f);
		} else {
			sprite.o0(v7.a_2.h);
		}
		Z(sprite);
	}

	@Override
	public final void L0(int direction) {
		super.L0(direction);
		sprite.B(0);
	}

	@Override
	public final void M0() {
		super.M0();
		O0();
		if (stateCounter == 1) {
			Filter filter = body.getFixtureList().get(0).getFilterData();
			filter.maskBits = this.maskBits;
			filter.categoryBits = this.categoryBits;
			// Write the edited filter back to every fixture so all shapes collide alike.
			for (int i = 0; i < body.getFixtureList().size(); i++) {
				body.getFixtureList().get(i).setFilterData(filter);
			}
			// turn off image
			sprite.d = false;
			sprite.x0(0, 0, 0, 0);
			sprite.a0();
			sprite.b0();
			// update box2d body type to movable
			a0();
			// Place the body at o/p before it turns dynamic.
			body.setTransform(o / 32f, p / 32f, 0);

			body.setType(BodyDef.BodyType.DynamicBody);
			knockbackDirection = 0;
		} else if (stateCounter <= 0) {
			if (knockbackDirection != 0) {
				L0(knockbackDirection);
			} else {
				K0();
			}
		}
	}

	@Override
	public final void N0(u6.a_2 world, FixtureDef fixtureDef) {

		float hw = ((float) u) * .7f / 32f;
		float hh = ((float) v) * .48f / 32f;

		x1.a_2[] vertices = {

				new x1.a_2((hw * 3.5f / 5), -hh * 3.5f / 5 * 4.5f / 5),

				new x1.a_2((hw * 3.5f / 5), 4f * hh / 5),

				new x1.a_2(-hw * 3.5f / 5, 4f * hh / 5),

				new x1.a_2(-hw * 3.5f / 5, -hh * 3.5f / 5 * 4.5f / 5)

		};
		body = u6.d_2.i(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.a(new u6.b_2(this, body, true, true));
	}

	@Override
	public final void P0() {
		F0(new long[] { 150, 150, 0 }, null);

		Random random = new Random();
		// nextInt needs (int)(704 - p) > 40. The distance is raised to 240, then capped so p + v/2
		// + distance <= 704, so it can end below 240; e.g. p=500, v=64 ends at 172.
		int distance = random.nextInt((int) (704 - p) - 40);
		if (distance < 240) {
			distance = 240;
		}
		if (p + v / 2 + distance > 704) {
			distance = (int) (704 - p - v / 2);
		}
		// Between 1.5 and just under 2.5; the second leg returns to p.
		float duration = random.nextFloat() + 1.5f;
		final d6.i_2 move = new d6.i_2(
				new d6.r_2(new d6.l_2(duration, p, p + distance),
						new d6.l_2(duration, p + distance, p)));
		m0(move);
	}

	@Override
	public final void i0(float delta) {
		super.i0(delta);
		if (!this.stunned) {
			body.setTransform(o / 32f, p / 32f, 0);
		}
	}
}
