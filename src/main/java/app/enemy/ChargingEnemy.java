package app.enemy;

import java.util.Random;

public abstract class ChargingEnemy extends n6.d_2 {
	public boolean triggered;
	public final boolean randomizeSpeed;
	public final v5.a_2 target;

	public ChargingEnemy(float x, float y, m7.d_2 atlas, l.g_2 context, v5.a_2 target, boolean randomizeSpeed) {
		super(x, y, atlas, context);
		this.triggered = false;
		this.e_3 = true;
		this.randomizeSpeed = randomizeSpeed;
		this.target = target;
		P(y - v / 2);
	}

	@Override
	public final void i0(float delta) {
		super.i0(delta);

		// Fires only once.
		if (!this.triggered && o - target.e() < 704) {
			triggered = true;

			y = 1f;
			A = 1f * v;
			J = true;
			K = true;

			Random rand = new Random();

			int mult = 1;
			if (randomizeSpeed) {
				if (rand.nextInt(2) == 1) {
					mult = -1;
				}
			}

			if (randomizeSpeed) {
				// mult is +1 or -1 with equal odds and the offset is 12 to 19; otherwise the shift
				// is a fixed +11.
				m0(new d6.i_2(new d6.p_2(.2f, w + mult * (12 + rand.nextInt(8)))));
			} else {
				m0(new d6.i_2(new d6.p_2(.2f, w + mult * 11)));
			}
		}
		// Called every frame, not only on the trigger frame.
		onAfterTrigger();
	}

	public abstract void onAfterTrigger();
}
