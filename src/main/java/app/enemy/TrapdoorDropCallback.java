/*
 * TrapdoorDropCallback is the repeating check that moves a trapdoor 105 units from startY, holds
 * it for 2 s and returns it, unless the player is nearby.
 */
package app.enemy;

import app.action.IntervalAction;
import app.tween.MoveTween;
import app.modifier.ParallelAction;
import app.timer.Action;
import app.action.ActionCallback;

public final class TrapdoorDropCallback implements ActionCallback {
    public final TrapdoorTrigger trigger;

    public TrapdoorDropCallback(TrapdoorTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void onAction(Action action) {
        // Only drop while the player is farther away than 86 units horizontally.
        if (!(Math.abs(trigger.trapdoor.level.player.x - trigger.trapdoor.x) > 86f)) return;
        Trapdoor t = trigger.trapdoor;
        t.clearActions();
        t.fall = new ParallelAction(
            new MoveTween(1.0f, t.startY, t.startY + 105f),
            new IntervalAction(2.0f),
            new MoveTween(1.0f, t.startY + 105f, t.startY)
        );
        t.addMovement(t.fall);
        // After a drop the timer's delay becomes 6 s, so later checks are spaced more widely than
        // the initial 1.5 s.
        action.delay = 6.0f;
    }
}
