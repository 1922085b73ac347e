/*
 * Kinematic enemy that splits its work between two methods. updateActive only sets ghosting from
 * Level.checkTarget, while afterUpdate handles contact with other enemies. For each active enemy
 * it overlaps while not stunned, afterUpdate sets knockbackDirection from the player's x gap,
 * forces movingRight to true, calls onHit and then runs that enemy's updateActive.
 */
package app.game;

import app.context.GameContext;
import app.enemy.KinematicEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class GhostEnemy extends KinematicEnemy {

    public final Level level;
    public boolean ghosting = false;

    public GhostEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, gameContext, bodyType, fixtureDef, viewport, physicsWorld, sprites);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, ghosting, false))) {
            case 0:
            case 1:
                ghosting = true;
                return;
            case 2:
                ghosting = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void afterUpdate() {
        for (int i = 0; i < level.enemies.size(); i++) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                knockbackDirection = (int) (level.player.x - x);
                // Set to true unconditionally on each contact; the side of the knockback is
                // carried only by knockbackDirection above.
                movingRight = true;
                onHit();
                level.enemies.get(i).updateActive();
            }
        }
    }
}
