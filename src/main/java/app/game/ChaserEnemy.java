/*
 * Projectile enemy owned by a spike entry. On each active update it sets its facing from the
 * level's hit resolution against the player. It then tests itself against each active level enemy.
 * Any overlap while not stunned adds 100 score, calls onHit and runs that enemy's active update.
 */
package app.game;

import app.view.Viewport;
import app.context.GameContext;
import app.enemy.ProjectileEnemy;
import app.math.IntUtils;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class ChaserEnemy extends ProjectileEnemy {

    public boolean facingLeft;
    public final Level.SpikeSet.Spike owner;

    public ChaserEnemy(Level.SpikeSet.Spike enemy1, float f1, float f2, PageSet pageSet, GameContext gameContext, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport) {
        super(f1, f2, pageSet, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        facingLeft = false;
        owner = enemy1;
    }

    @Override
    public void updateActive() {
        int dir;
        Level.SpikeSet set = owner.owner;
        Level level = set.level;
        PlayerCharacter p = level.player;
        Level.SpikeSet spikeSet = set;

        // The current facing and false go into resolveHit, and the result, passed through
        // decrement, picks the new facing.
        dir = Level.resolveHit(level, p, this, facingLeft, false);

        dir = IntUtils.decrement(dir);

        // A dir of 0 or 1 turns the enemy left and 2 turns it right. Any other value leaves
        // facingLeft unchanged.
        if(dir == 0 || dir == 1) {
            facingLeft = true;
        } else if(dir == 2) {
            facingLeft = false;
        }
        for(int i = 0; i < spikeSet.level.enemies.size(); i++) {
            // Stunned is checked on every iteration, so if onHit sets it, the remaining enemies in
            // this pass are skipped.
            if(!stunned && spikeSet.level.enemies.get(i).body.isActive()) {
                boolean flag5 = overlaps(spikeSet.level.enemies.get(i));
                if(flag5) {
                    Level level2 = spikeSet.level;
                    level2.addScore(100);
                    onHit();
                    (spikeSet.level.enemies.get(i)).updateActive();
                }
            }
        }
    }
}
