/*
 * An enemy that moves left at patrolSpeed, 3.5, and plays a looping frame pattern once it is
 * activated. Each update checks for it passing left of the level's killX, and when it does it is
 * hidden and stopped. A hit counts it down and then either stops it or launches it along the
 * knockback direction.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.core.GameState;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;

public abstract class PatrolEnemy extends BaseEnemy {
    /**
     * Also the maxSpeed cap set in the constructor, so the patrol speed and the cap stay the same.
     */
    public final float patrolSpeed = 3.5f;

    public PatrolEnemy(float i, float j,
                       PageSet s, GameContext ctx,
                       PhysicsWorld w, BodyType bodyType,
                       FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        this.setWakeOnSight(true);
        this.maxSpeed = patrolSpeed;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // A knockbackDirection of 0 means no push, so the enemy stops; any other value launches it
        // that way.
        if (this.knockbackDirection == 0) {
            this.countdown();
            this.stopAndWait();
        } else {
            this.countdown();
            this.launch(this.knockbackDirection);
        }
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        Body b = this.body = BodyFactory.createEntity(w, this, BodyType.StaticBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        this.body.setLinearVelocity(new Vector2(-patrolSpeed, 0));
        // Five frame durations, the last of them 0; animate gets no listener.
        long[] patrol = new long[] {100, 100, 100, 100, 0};
        this.animate(patrol, null);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // Checked every frame after the base update, so the enemy is hidden as soon as x drops
        // below killX.
        if (this.x < GameState.instance.killX) {
            this.visible = false;
            this.stopAndWait();
        }
    }
}
