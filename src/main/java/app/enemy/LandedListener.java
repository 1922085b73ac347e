/*
 * Timer callback that sets its owner's landed flag, after which ProjectileEnemy.update starts
 * checking whether the body has stopped.
 */
package app.enemy;

import app.action.ActionCallback;
import app.timer.Action;

import app.game.ChaserEnemy;

public final class LandedListener implements ActionCallback {
	public final ProjectileEnemy owner;

	public LandedListener(ChaserEnemy chaserEnemy) {
		this.owner = chaserEnemy;
	}

	@Override
	public void onAction(Action action) {
		owner.landed = true;
	}
}
