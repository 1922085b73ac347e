/*
 * An Action with zero delay whose callback attaches a new PickupPlatformUpdater, built for the
 * same listener, to that listener's platform.
 */
package app.game;

import app.timer.Action;

/**
 * Runs once a hidden block's balloon has glided down: from then on it takes up a player who lands
 * on it.
 */
public final class TweenFinishedAction extends Action {
    public TweenFinishedAction(PickupItem.Listener listener) {
        super(0.0f, false, action -> listener.platform.addAction(new PickupPlatformUpdater(listener)));
    }
}
