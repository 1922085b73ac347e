package app.game;

import app.action.IntervalAction;
import app.action.Movement;
import app.entity.Container;
import app.timer.Action;
import app.action.ActionCallback;
import app.scene.LandingSink;
import app.scene.SinkCallback;
import app.scene.TriggerListener;

public final class EnemyListener implements ActionCallback {
    public final Level.SinkingBlock enemyOwner;
    public final LandingSink player;

    public EnemyListener(Level.SinkingBlock enemy, LandingSink landingSink) {
        enemyOwner = enemy;
        player = landingSink;
    }

    @Override
    public void onEvent(Action event) {
        Container p = enemyOwner.level.player;
        if(p.overlaps(player)) {
            Level.PlayerCharacter p4 = enemyOwner.level.player;
            // A stomp counts only when the player is above the block's top (y + height) and less
            // than 50 units away horizontally.
            if(p4.y > player.y + player.height && Math.abs(p4.x - player.x) < 50.0F) {
                Level.PlayerCharacter px = enemyOwner.level.player;
                enemyOwner.airborne = true;
                // -99 marks groundY as unset. The first stomp records the body's y, and later
                // stomps keep that value.
                if(enemyOwner.groundY == -99.0F) {
                    enemyOwner.groundY = enemyOwner.body.getPosition().y;
                }
                enemyOwner.addAction(new Movement(new IntervalAction(0.05F, new SinkCallback(enemyOwner)), 5));
                TriggerListener trigger = new TriggerListener(enemyOwner, px);
                enemyOwner.audio.play(new long[] {
                    0, 50, 200
                }, false);
                // The attack starts after the sink action is queued and the sound is played.
                enemyOwner.startAttack(trigger);
            } else {
                // Any contact that is not a stomp clears airborne.
                enemyOwner.airborne = false;
            }
        } else {
            // No overlap also clears airborne.
            enemyOwner.airborne = false;
        }
    }
}
