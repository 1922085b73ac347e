/*
 * Sliding enemy whose active step sets slithering from Level.checkTarget, where ordinal 0 also
 * calls onHit. Each overlap with an active enemy while not stunned adds 100 points, calls onHit
 * and runs that enemy's updateActive. No knockback direction is set.
 */
package app.game;

import app.context.GameContext;
import app.enemy.SlidingEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SnakeEnemy extends SlidingEnemy {

    public final Level level;
    public boolean slithering = false;

    public SnakeEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, slithering, false))) {
            // Ordinal 0 differs from 1 only by the extra onHit; both leave slithering true.
            case 0:
                onHit();
                slithering = true;
                break;
            case 1:
                slithering = true;
                break;
            case 2:
                slithering = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                // Points are added on every step the overlap is seen while the snake is unstunned,
                // not once per contact.
                level.addScore(100);
                onHit();
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
