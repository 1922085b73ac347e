package app.enemy;

import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action.ActionListener;

// Movement listener: plays a sound at the start and puts the physics body on the drawn position on each event.
public final class LandingEffect implements ActionListener {

    public final LandedAction action;

    public LandingEffect(LandedAction action) {
        this.action = action;
    }

    @Override
    public void onStart(Object payload) {
        ActionEvent ae = (ActionEvent) payload;
        GameState gs = GameState.instance;
        // When explosionSound is null, the start does nothing beyond the cast.
        if (gs.explosionSound != null) {
            gs.explosionSound.fadeOut();
        }
    }

    @Override
    public void onEnd(InputEvent payload, Object data) {
        ActionEvent ae = (ActionEvent) data;
        FallingEnemy enemy = action.check.trigger.owner;
        // This keeps the body on the drawn position throughout the move, e.g. (320, 160) becomes
        // (10, 5).
        float px = ((float) enemy.x) / 32.0f;
        float py = ((float) enemy.y) / 32.0f;
        enemy.body.setTransform(px, py, 0.0f);
    }
}
