package app.enemy;

public final class StopListener implements z5.a_2 {
	public final BaseEnemy enemy;

	public StopListener(BaseEnemy entity) {
		this.enemy = entity;
	}

	@Override
	public void a(z5.b_2 action) {
		// Second stage of K0: a d6.a_2 of 1 whose end runs StopDoneListener.
		final d6.a_2 modifier = new d6.a_2(1, new StopDoneListener(this));
		enemy.m0(modifier);
	}
}
