/*
 * Each active step first syncs the chasing flag from Level.checkTarget against the player. It then
 * runs updateActive on every enemy in level.enemies whose body is active and which this bat
 * overlaps. When the bat is stunned, that second part does nothing.
 */
package app.game;

import app.context.GameContext;
import app.enemy.RollingEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class BatEnemy extends RollingEnemy {

    public final Level level;
    /**
     * Also the current state handed back to checkTarget. Ordinals 0 and 1 set it, 2 clears it, and
     * any other ordinal leaves it as it was.
     */
    public boolean chasing = false;

    public BatEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, gameContext, bodyType, fixtureDef, viewport, physicsWorld, sprites);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, chasing, true))) {
            case 0:
            case 1:
                chasing = true;
                break;
            case 2:
                chasing = false;
                break;
            default:
                break;
        }

        if (level.enemies.size() > 0) {
            for (int i = 0; i < level.enemies.size(); i++) {
                // stunned is tested inside the loop, so a stunned bat still walks the whole list
                // but wakes no enemy.
                if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                    level.enemies.get(i).updateActive();
                }
            }
        }
    }
}
