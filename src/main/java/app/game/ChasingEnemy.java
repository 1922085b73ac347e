/*
 * Wandering enemy that each active step updates chasing2 from Level.checkTarget against the
 * player. It then handles contact with other enemies: for each active enemy it touches while not
 * stunned, it sets a knockback direction, takes a hit through onHit and runs that enemy's
 * updateActive.
 */
package app.game;

import app.context.GameContext;
import app.enemy.WanderingEnemy;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.util.HitResult;
import app.view.Viewport;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class ChasingEnemy extends WanderingEnemy {

    public final Level level;
    public boolean chasing2 = false;

    public ChasingEnemy(float x, float y, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, viewport);
        this.level = level;
    }

    @Override
    public final void updateActive() {
        switch (HitResult.ordinal(Level.checkTarget(level, level.player, this, chasing2, true))) {
            case 0:
            case 1:
                chasing2 = true;
                break;
            case 2:
                chasing2 = false;
                break;
            default:
                break;
        }

        int i = 0;
        while (i < level.enemies.size()) {
            if (!stunned && level.enemies.get(i).body.isActive() && overlaps(level.enemies.get(i))) {
                // Player x minus own x, truncated to int. A player at 120 and an enemy at 100.7
                // give (int)19.3 = 19, and a player on the left gives a negative value.
                knockbackDirection = (int) (level.player.x - x);
                onHit();
                level.enemies.get(i).updateActive();
            }
            i++;
        }
    }
}
