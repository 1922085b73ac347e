/*
 * Walking enemy that each active step sets pursuing from Level.checkTarget against the player.
 * Ordinals 0 and 1 set it and 2 clears it. Then, while not stunned, it reacts to every active
 * enemy it overlaps by setting knockbackDirection, calling onHit and running that enemy's
 * updateActive.
 */
package app.game;

import app.context.GameContext;
import app.enemy.WalkingEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class HomingEnemy extends WalkingEnemy {

    public final Level level;
    public boolean pursuing = false;

    public HomingEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, pursuing, true))) {
            case 0:
            case 1:
                pursuing = true;
                break;
            case 2:
                pursuing = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                // Truncating cast: a gap of -7.8 becomes -7, and any gap under one pixel either
                // way becomes 0.
                knockbackDirection = (int) (level.player.x - x);
                onHit();
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
