package app.game;

import app.entity.ActionEvent;
import app.event.TweenEvent;
import app.tween.Action;
import app.tween.ColorValue;
import app.ui.TextLabel;

/**
 * When a tween completes, the label gets a ColorValue action built from 0.3, 1.0 and 0.0. Start
 * does nothing.
 */
public final class TweenListener implements Action.ActionListener<ActionEvent> {

    public final TextLabel label;

    public TweenListener(TextLabel label) {
        this.label = label;
    }

    @Override
    public final void onStart(ActionEvent actionEvent) {
    }

    @Override
    public final void onComplete(TweenEvent tweenEvent, ActionEvent actionEvent) {
        label.addAction(new ColorValue(0.3f, 1.0f, 0.0f));
    }
}
