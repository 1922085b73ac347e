/*
 * Hopping charger that each active step sets wiggling from Level.checkTarget against the player.
 * Then, unless stunned, for every overlapping enemy with an active body it sets
 * knockbackDirection, calls onHit and runs that enemy's updateActive.
 */
package app.game;

import app.context.GameContext;
import app.enemy.HoppingCharger;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class WormEnemy extends HoppingCharger {

    public final Level level;
    /**
     * Both input to and output of checkTarget: true after ordinals 0 and 1, false after 2,
     * otherwise unchanged.
     */
    public boolean wiggling = false;

    public WormEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, wiggling, false))) {
            case 0:
            case 1:
                wiggling = true;
                break;
            case 2:
                wiggling = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                // Truncated player-minus-worm x gap: player at 210 and worm at 200.4 give 9, and a
                // player on the left gives a negative value.
                knockbackDirection = (int) (level.player.x - x);
                onHit();
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
