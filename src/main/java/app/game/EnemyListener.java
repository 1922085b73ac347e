/*
 * Timer action that checks whether the level's player overlaps the drop block, stands above its
 * top and is within 50 units of it horizontally. When all three hold, the owning block is marked
 * triggered and gets a sink movement, a frame sequence and a TriggerListener. Otherwise triggered
 * is cleared.
 */
package app.game;

import app.action.IntervalAction;
import app.action.Movement;
import app.entity.Container;
import app.timer.Action;
import app.action.ActionCallback;
import app.scene.SinkCallback;
import app.scene.TriggerListener;

public final class EnemyListener implements ActionCallback {
    public final Level.DropBlock enemyOwner;
    public final Level.DropBlock player;

    public EnemyListener(Level.DropBlock enemy, Level.DropBlock landingSink) {
        enemyOwner = enemy;
        player = landingSink;
    }

    @Override
    public void onAction(Action event) {
        Container p = enemyOwner.level.player;
        if(p.overlaps(player)) {
            PlayerCharacter p4 = enemyOwner.level.player;
            // Both tests must pass. With the block at x 200, a player at x 240 qualifies and one
            // at x 250 does not.
            if(p4.y > player.y + player.height && Math.abs(p4.x - player.x) < 50.0F) {
                PlayerCharacter px = enemyOwner.level.player;
                enemyOwner.triggered = true;
                // -99 marks restY as unset. The first stomp records the body's y, and later
                // stomps keep that value.
                if(enemyOwner.restY == -99.0F) {
                    enemyOwner.restY = enemyOwner.body.getPosition().y;
                }
                // Each call that passes the tests adds one more movement and one more
                // TriggerListener to the block.
                enemyOwner.addAction(new Movement(new IntervalAction(0.05F, new SinkCallback(enemyOwner)), 5));
                TriggerListener trigger = new TriggerListener(enemyOwner, px);
                enemyOwner.playSequence(new long[] {
                    0, 50, 200
                }, 0, 2, false);
                enemyOwner.addListener(trigger);
            } else {
                enemyOwner.triggered = false;
            }
        } else {
            enemyOwner.triggered = false;
        }
    }
}
