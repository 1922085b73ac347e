/*
 * Crusher that each active step sets turnedAround from Level.checkTarget against the player. Then,
 * while not stunned, it walks level.enemies. For each active enemy it overlaps, it sets
 * knockbackDirection, calls onHit and runs that enemy's updateActive.
 */
package app.game;

import app.context.GameContext;
import app.enemy.Crusher;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PatrollingEnemy extends Crusher {

    public final Level level;
    /**
     * Passed into checkTarget as the current state. Ordinals 0 and 1 set it, 2 clears it, and any
     * other value leaves it.
     */
    public boolean turnedAround = false;

    public PatrollingEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, turnedAround, true))) {
            case 0:
            case 1:
                turnedAround = true;
                break;
            case 2:
                turnedAround = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                // Positive when the player is right of this enemy, negative when left, and 0
                // within a pixel.
                knockbackDirection = (int) (level.player.x - x);
                onHit();
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
