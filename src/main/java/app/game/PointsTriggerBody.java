/*
 * Collects this sliding pickup, which has its own physics world and fixture definition, when a
 * living player touches it. checkContact reads the player through the owning platform's level on
 * each call, does nothing once triggered is set, and otherwise waits for an overlap with a living
 * player.
 */
package app.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.body.SlidingPickup;
import app.context.GameContext;
import app.physics.PhysicsWorld;
import app.texture.Atlas;

/**
 * Point pickup on a floating platform. The first contact by a living player collects it, raises the
 * player to form 1 and adds 100 score.
 */
public final class PointsTriggerBody extends SlidingPickup {
    public final FloatingPlatform owner;
    public boolean triggered;

    public PointsTriggerBody(FloatingPlatform floatingPlatform, float f, float f2, Atlas atlas, GameContext gameContext, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        super(f, f2, atlas, gameContext, physicsWorld, fixtureDef);
        this.owner = floatingPlatform;
        this.triggered = false;
    }

    @Override
    public final void checkContact() {
        if (!this.triggered) {
            FloatingPlatform floatingPlatform = this.owner;
            if (floatingPlatform.level.player.overlaps(this)) {
                Level level = floatingPlatform.level;
                // A dead player's overlap is ignored, and the pickup stays for a later check.
                if (!level.player.dead) {
                    collect();
                    // The flag is set right after collect, so repeated checks cannot apply the
                    // form change and score again.
                    this.triggered = true;
                    level.player.changeForm(1);
                    level.addScore(100);
                }
            }
        }
    }
}
