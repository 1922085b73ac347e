/*
 * Action listener attached to the second tint of each menu effect bar in LevelScene. Both
 * callbacks only cast their argument to ActionEvent, so a non-null argument of another type throws
 * ClassCastException.
 */
package app.game;

import app.action.Action;
import app.event.ActionEvent;
import app.input.InputEvent;

public final class StartCallback implements Action.ActionListener {
    public final LevelScene scene;

    public StartCallback(LevelScene levelScene) {
        scene = levelScene;
    }

    @Override
    public void onStart(Object obj) {
        ActionEvent actionEvent = (ActionEvent)obj;
    }

    @Override
    public void onEnd(InputEvent inputEvent, Object obj) {
        ActionEvent actionEvent = (ActionEvent)obj;
    }

}
