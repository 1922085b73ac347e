/*
 * Counts down a level's time once per timer firing while the level has not ended: it shows
 * timeLeft in the timer label, decrements it, and calls endLevel(true, true) once it is no longer
 * positive. The first call at 50 or less also adds tint actions to the label, shows a hurry-up
 * label, plays the running-time sound if loaded and schedules HurryUpCallback after 2 seconds.
 */
package app.game;

import app.core.GameState;
import com.supermonogame.superjungleadventure.R;
import app.input.InputEvent;
import app.modifier.ColorValue;
import app.action.IntervalAction;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.action.TintAction;
import text.Label;
import app.timer.Action;
import app.action.ActionCallback;

public class CountdownListener implements ActionCallback {
	public boolean warned;
	public final Level game;
	public CountdownListener(Level game) {
		this.game = game;
		this.warned = false;
	}

	@Override
	public void onAction(Action action) {
		if (!game.ended) {
			GameState app = game.container;
			if (game.timeLeft > 0) {
				if (game.timeLeft <= 50 && !warned) {
					Label label = game.timerLabel;
					TintAction fadeOut = new TintAction(0.9f, 1.0f, 1.1f);
					TintAction fadeIn = new TintAction(0.9f, 1.1f, 1.0f);
					label.addAction(new Movement(new ParallelAction(fadeOut, fadeIn)));
					warned = true;
					Label hurryLabel = new Label(600.0f, 450.0f, app.font,
							app.activity.getString(R.string.hurry_up), game.scene);
					game.overlay.add(hurryLabel);
					if (app.runningTimeSound != null) {
						app.runningTimeSound.play();
					}
					IntervalAction intervalAction = new IntervalAction(2.0f, new HurryUpCallback(hurryLabel));
					game.addAction(intervalAction);
				}
				game.timerLabel.setText(app.activity.getString(R.string.time) + "\n" + game.timeLeft);
			} else {
				game.endLevel(true, true);
			}
			// Decremented after the label update, so the label shows the value before this tick; a
			// call at 0 ends the level and leaves timeLeft at -1.
			game.timeLeft -= 1;
		}
	}

	public static final class HurryUpCallback implements app.action.Action.ActionListener {
		public final Label label;

		public HurryUpCallback(Label label) {
			this.label = label;
		}

		@Override
		public void onStart(Object obj) {
		}

		@Override
		public void onEnd(InputEvent event, Object obj) {
			ColorValue colorValue = new ColorValue(5.0f, 1.0f, 0.0f);
			this.label.addAction(colorValue);
		}
	}
}
