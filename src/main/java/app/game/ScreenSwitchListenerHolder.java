/*
 * Bundles a GameState and a GameContext into two final fields, both set once in the constructor.
 */
package app.game;

import app.context.GameContext;
import app.core.GameState;

/** Keeps what a switch back to the menu needs: the game state and the drawing context. */
public final class ScreenSwitchListenerHolder {
    public final GameState state;
    public final GameContext context;

    public ScreenSwitchListenerHolder(GameState state, GameContext context) {
        this.state = state;
        this.context = context;
    }
}
