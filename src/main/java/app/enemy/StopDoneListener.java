package app.enemy;

import app.action.Action;
import app.input.InputEvent;

public final class StopDoneListener implements Action.ActionListener<Object> {
	public final StopListener listener;

	public StopDoneListener(StopListener stopListener) {
		this.listener = stopListener;
	}

	@Override
	public void onStart(Object actionEvt) {

	}

	@Override
	public void onEnd(InputEvent evt, Object actionEvt) {

		// Final stage of stopAndWait: deactivates the body and hides it as BaseEnemy.update does out of
		// range.
		listener.enemy.body.setActive(false);
		listener.enemy.visible = false;
		listener.enemy.finished = true;
	}
}
