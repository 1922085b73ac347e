/*
 * An Action that plays its children in sequence and passes any time a finishing child leaves over
 * to the next one within the same step.
 */
package app.modifier;

import app.action.Action;
import app.event.ActionEvent;

/** Runs its modifiers one after another. */
public class ParallelAction extends Action {
    public final Action[] actions;
    public int current;

    public ParallelAction(Action... actions) {
        super(0.0f, null);
        this.actions = actions;
        for (Action action : actions) {
            // The total duration is the sum of the children's durations.
            duration += action.duration;
        }
    }

    @Override
    protected float advance(float seconds, ActionEvent item) {
        float used = 0.0f;
        while (current < actions.length) {
            // Each child gets only the time not yet used in this step. For example, if the first
            // child returns 0.2 of a 0.5 step and finishes, the next child gets 0.3.
            used += actions[current].update(seconds - used, item);
            if (!actions[current].finished) {
                break;
            }
            current++;
        }
        elapsed += used;
        // The sequence is finished only once the last child has finished; an empty array finishes
        // on the first step.
        finished = current >= actions.length;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        // The children are reset too, so the sequence can be replayed from its first child.
        for (Action action : actions) {
            action.reset();
        }
    }
}
