/*
 * Chomper enemy owned by an exit gate entry. Each active update runs the level's hit resolution
 * with the gate's armed flag and updates armed from the result. It then tests itself against each
 * active level enemy. On overlap while not stunned, it stores the player's offset, calls onHit and
 * runs that enemy's active update.
 */
package app.game;

import app.view.Viewport;
import app.context.GameContext;
import app.enemy.Chomper;
import app.math.IntUtils;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PatrolEnemy extends Chomper {

    public final Level.ExitGate.Entry owner;

    public PatrolEnemy(Level.ExitGate.Entry listEntry, float f1, float f2, PageSet pageSet, GameContext gameContext, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport) {
        super(f1, f2, pageSet, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        owner = listEntry;
    }

    @Override
    public void updateActive() {
        int dir;
        Level.ExitGate levelExit = this.owner.owner;
        Level level = levelExit.level;
        PlayerCharacter p = level.player;
        Level.ExitGate exit = levelExit;

        // The state lives on the gate rather than on this enemy, so every PatrolEnemy whose entry
        // belongs to the same gate reads and writes one flag.
        dir = Level.resolveHit(level, p, this, exit.armed, true);

        dir = IntUtils.decrement(dir);

        int i = 0;
        // A dir of 0 or 1 arms the gate and 2 disarms it. Any other value leaves armed unchanged.
        if (dir == 0 || dir == 1) {
            levelExit.armed = true;
        } else if (dir == 2) {
            levelExit.armed = false;
        }
        for (i = 0; i < exit.level.enemies.size(); i++) {
            if(!stunned && levelExit.level.enemies.get(i).body.isActive()) {
                boolean flag5 = overlaps(levelExit.level.enemies.get(i));
                if(flag5) {
                    Level level2 = levelExit.level;
                    // knockbackDirection stores the player's x minus this x, truncated to int. Player at 412.7 and
                    // this at 400 gives 12.
                    knockbackDirection = (int) (level2.player.x - x);
                    onHit();
                    (levelExit.level.enemies.get(i)).updateActive();
                }
            }
        }
    }
}
