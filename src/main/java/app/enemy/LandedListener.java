package app.enemy;

import app.game.ChaserEnemy;

public final class LandedListener implements z5.a_2 {
	public final ProjectileEnemy owner;

	/**
	 * Stored as ProjectileEnemy; sets landed when its z5.b_2 fires.
	 */
	public LandedListener(ChaserEnemy chaserEnemy) {
		this.owner = chaserEnemy;
	}

	@Override
	public void a(z5.b_2 action) {
		owner.landed = true;
	}
}
