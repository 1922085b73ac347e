/*
 * Hazard enemy whose only active-step work is setting movingRight from Level.checkTarget against
 * the player. Ordinals 0 and 1 set it, 2 clears it, and others leave it. It runs no overlap loop
 * over level.enemies.
 */
package app.game;

import app.context.GameContext;
import app.enemy.HazardEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class FlyingEnemy extends HazardEnemy {

    public final Level level;
    /**
     * Passed back into checkTarget as the current state on every call.
     */
    public boolean movingRight = false;

    public FlyingEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, movingRight, false))) {
            case 0:
            case 1:
                movingRight = true;
                return;
            case 2:
                movingRight = false;
                return;
            default:
                return;
        }
    }
}
