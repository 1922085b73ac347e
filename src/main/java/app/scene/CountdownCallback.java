/*
 * Handles each end of a collision block's countdown interval. While the stage is below 2 it ticks
 * and advances the stage. Otherwise it hides the block, deactivates its body and removes it from
 * the level.
 */
package app.scene;

import app.action.Action;
import app.core.GameState;
import app.game.Level;
import app.input.InputEvent;
import app.event.ActionEvent;

public final class CountdownCallback implements Action.ActionListener {

    public final CollisionTrigger trigger;
    public final Level level;

    public CountdownCallback(CollisionTrigger trigger, Level level) {
        this.trigger = trigger;
        this.level = level;
    }

    @Override
    public final void onStart(Object source) {
        ActionEvent evt = (ActionEvent) source;
        // Set here and cleared at the end of onEnd, so CollisionTrigger.update adds no new
        // interval while this one runs.
        trigger.triggered = true;
    }

    @Override
    public final void onEnd(InputEvent actionSpec, Object source) {
        ActionEvent evt = (ActionEvent) source;
        // Starting from stage 0, the block survives two intervals (stage 1, then 2) and goes at
        // the end of the third; a stage of 3 or 4 removes it at the end of the first.
        if (trigger.stage < 2) {
            trigger.stage++;
            if (trigger.stage == 0) {
                if (GameState.instance.tickSound != null) {
                    GameState.instance.tickSound.play();
                }
            } else {
                if (GameState.instance.tickSound != null) {
                    GameState.instance.tickSound.play();
                }
            }
        } else {
            if (GameState.instance.tickSound != null) {
                GameState.instance.tickSound.play();
            }
            trigger.visible = false;
            trigger.body2.setActive(false);
            level.removeBlock(trigger, false);
            // With the block removed, the boost timer is zeroed and one foot contact is taken
            // away.
            level.player.boostTimer = 0;
            // footContacts is clamped so it never drops below zero.
            level.footContacts--;
            if (level.footContacts < 0) {
                level.footContacts = 0;
            }
            level.player.updateWalkFrame();
        }
        trigger.triggered = false;
    }
}
