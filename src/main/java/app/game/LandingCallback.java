package app.game;

import app.event.Event;
import app.event.EventCallback;

/**
 * Any event marks the floating platform inactive; the event's contents are ignored.
 */
public final class LandingCallback implements EventCallback {
    public final Level.FloatingPlatform levelHolder;

    public LandingCallback(Level.FloatingPlatform floatingPlatform) {
        this.levelHolder = floatingPlatform;
    }

    @Override
    public void onEvent(Event event) {
        levelHolder.active = false;
    }

}
