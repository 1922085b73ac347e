package app.enemy;

public final class StopDoneListener implements d6.h_2.a_2 {
	public final StopListener listener;

	public StopDoneListener(StopListener stopListener) {
		this.listener = stopListener;
	}

	@Override
	public void c(Object actionEvt) {

	}

	@Override
	public void e(g8.g_2 evt, Object actionEvt) {

		// Final stage of K0: deactivates the body and sets d and f as BaseEnemy.i0 does out of
		// range.
		listener.enemy.body.setActive(false);
		listener.enemy.d = false;
		listener.enemy.f = true;
	}
}
