package app.enemy;

import app.timer.Action;
import app.game.PlayerCharacter;
import app.update.Updatable;

// Each frame: moves the enemy down until it is below the player while the player is not falling, then schedules LandedAction once.
public final class LandingCheck implements Updatable {

    public final DropTrigger trigger;

    public LandingCheck(DropTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void update(float dt) {
        FallingEnemy enemy = trigger.owner;
        if (!enemy.landed) {
            // The enemy falls a fixed 10 units per update call; dt is not used.
            enemy.setY(enemy.y - 10.0f);
        }
        float px = ((float) enemy.x) / 32.0f;
        float py = ((float) enemy.y) / 32.0f;
        // The body is synced on every call, including after landing.
        enemy.body.setTransform(px, py, 0.0f);
        float enemyY = (float) enemy.y;
        PlayerCharacter pc = enemy.level.player;
        // A smaller y counts as below the player here.
        if (enemyY < pc.y) {
            // landed is set once and never cleared, so LandedAction is scheduled at most once. A
            // stunned enemy still lands without it.
            if (pc.body.getLinearVelocity().y >= 0.0f && !enemy.landed) {
                if (!enemy.stunned) {
                    enemy.addAction(new Action(0.5f, false, new LandedAction(this)));
                }
                enemy.landed = true;
            }
        }
    }
}
