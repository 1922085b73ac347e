/*
 * Drop block enemy whose active step sets sliming from Level.checkTarget against the player. Then,
 * while not stunned, it calls updateActive on every enemy with an active body that it overlaps. It
 * neither takes a hit nor sets knockback itself.
 */
package app.game;

import app.context.GameContext;
import app.enemy.DropBlock;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SlimeEnemy extends DropBlock {

    public final Level level;
    /**
     * Passed back into checkTarget. It is true after ordinals 0 and 1, false after 2, and
     * unchanged after any other.
     */
    public boolean sliming = false;

    public SlimeEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, gameContext, bodyType, fixtureDef, viewport, physicsWorld, sprites);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, sliming, false))) {
            case 0:
            case 1:
                sliming = true;
                break;
            case 2:
                sliming = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            // A stunned slime skips the call for every enemy, even ones it overlaps.
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
