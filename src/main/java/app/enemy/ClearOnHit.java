package app.enemy;

import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action.ActionListener;

// Movement listener that calls the enemy's onReset when it starts.
public final class ClearOnHit implements ActionListener {

    public final PhaseController phase;

    public ClearOnHit(PhaseController phase) {
        this.phase = phase;
    }

    @Override
    public void onStart(Object payload) {
        // This cast throws ClassCastException if the payload is not an ActionEvent.
        ActionEvent ae = (ActionEvent) payload;
        // onReset runs when the movement starts; onEnd only casts.
        phase.enemy.onReset();
    }

    @Override
    public void onEnd(InputEvent payload, Object data) {
        ActionEvent ae = (ActionEvent) data;
    }
}
