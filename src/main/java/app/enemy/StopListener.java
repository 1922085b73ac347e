package app.enemy;

import app.action.ActionCallback;
import app.action.IntervalAction;
import app.timer.Action;

public final class StopListener implements ActionCallback {
	public final BaseEnemy enemy;

	public StopListener(BaseEnemy entity) {
		this.enemy = entity;
	}

	@Override
	public void onAction(Action action) {
		// Second stage of stopAndWait: a 1 s IntervalAction whose end runs StopDoneListener.
		final IntervalAction modifier = new IntervalAction(1, new StopDoneListener(this));
		enemy.runAction(modifier);
	}
}
