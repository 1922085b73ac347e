/*
 * An enemy body that, on each active update, sets its owner's walking flag from a hit test against
 * the player, then reacts to every active enemy it overlaps. The level, the player and the enemy
 * list are all reached through owner.enemy.
 */
package app.game;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.enemy.Chomper;
import app.physics.PhysicsWorld;
import app.view.Viewport;
import app.texture.PageSet;
import app.math.IntUtils;

public final class PhysicsActor extends Chomper {
    public final LevelOwner owner;

    public PhysicsActor(LevelOwner owner, float x, float y,
                        PageSet sprite, GameContext ctx, PhysicsWorld physics,
                        BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport) {
        super(x, y, sprite, ctx, physics, bodyType, fixtureDef, viewport);
        this.owner = owner;
    }

    @Override
    public final void updateActive() {
        Level level = owner.enemy.level;
        // The resolveHit result is decremented before the switch: 0 or 1 sets walking, 2 clears
        // it, and any other value leaves it unchanged.
        int dir = IntUtils.decrement(Level.resolveHit(
                level, level.player, this, owner.enemy.walking, true));

        switch (dir) {
            case 0, 1 -> owner.enemy.walking = true;
            case 2    -> owner.enemy.walking = false;
        }

        for (int i = 0; i < owner.enemy.level.enemies.size(); i++) {
            // stunned is tested again for each enemy, so if it becomes true during the loop the
            // remaining enemies are skipped; each overlapping active enemy sets knockbackDirection
            // to -1, calls onHit, then runs that enemy's own updateActive.
            if (!stunned && owner.enemy.level.enemies.get(i).body.isActive()) {
                if (this.overlaps(owner.enemy.level.enemies.get(i))) {
                    knockbackDirection = -1;
                    onHit();
                    owner.enemy.level.enemies.get(i).updateActive();
                }
            }
        }
    }
}
