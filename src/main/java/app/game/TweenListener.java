/*
 * Action listener that ignores the start event. When the action ends, it adds to its label a
 * ColorValue action built from 0.3, 1.0 and 0.0.
 */
package app.game;

import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action;
import app.modifier.ColorValue;
import text.Label;

public final class TweenListener implements Action.ActionListener<ActionEvent> {

    public final Label label;

    public TweenListener(Label label) {
        this.label = label;
    }

    @Override
    public final void onStart(ActionEvent actionEvent) {
    }

    @Override
    public final void onEnd(InputEvent tweenEvent, ActionEvent actionEvent) {
        label.addAction(new ColorValue(0.3f, 1.0f, 0.0f));
    }
}
