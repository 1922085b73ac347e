/*
 * An enemy on a static polygon body that waits until it is activated within an 800 range.
 * Activation marks the body as "ground", turns it on, and schedules two timer Actions, of 1 and 4
 * seconds, that both call the subclass's onTick. Each hit counts the enemy down and stops it once
 * stateCounter is zero or below, with a stomp sound only for hits that carry a knockback
 * direction.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import app.timer.Action;
import app.context.GameContext;
import app.core.GameState;
import app.texture.PageSet;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;

public abstract class GroundedEnemy extends BaseEnemy {

    public GroundedEnemy(float i, float j,
                         PageSet s, GameContext ctx,
                         PhysicsWorld w, BodyType bodyType,
                         FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 2, w, bodyType, fd, b);
        new Random();
        this.enabled = false;
        this.activationRange = 800f;
        // Shifts the sprite 4 units lower than the given position.
        this.setY(this.y - 4);
    }

    @Override
    public final void onHit() {
        super.onHit();
        // A knockbackDirection of 0 plays no stomp sound.
        if (this.knockbackDirection != 0) {
            if (GameState.instance.soundStomp != null) {
                GameState.instance.soundStomp.play();
            }
        }
        this.countdown();
        // The check runs after countdown, so the hit that takes stateCounter to 0 or below is the
        // one that stops the enemy.
        if (this.stateCounter <= 0) {
            this.stopAndWait();
        }
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // Half-extents in body units, dividing pixel size by 32. Example: width 64 and height 64
        // give x1 = 1 and y1 = 1, so r = 0.8 and the bottom edge sits at -1 * 0.88 * 1.08 =
        // -0.9504.
        float x1 = 0.5f * this.width/32f;
        float y1 = 0.5f * this.height/32f;
        float r = 4f * y1/5f;
        Vector2[] pts = new Vector2[4];
        // The four points run counter-clockwise from bottom right, making a box whose top is at r
        // and whose bottom lies a little below -y1 * 0.88.
        pts[0] = new Vector2(x1, -y1 * 4.4f/5f * 5.4f/5f);
        pts[1] = new Vector2(x1, r);
        pts[2] = new Vector2(-x1, r);
        pts[3] = new Vector2(-x1, -y1 * 4.4f/5f * 5.4f/5f);
        this.body = BodyFactory.createPolygon(w, this, pts, BodyType.StaticBody, fd);
    }

    @Override
    public final void onActivate() {
        this.body.setUserData("ground");
        this.body.setActive(true);
        // The 1-second Action (built with false) calls onTick through LoopCallback, and the
        // 4-second one (built with true) through DelayedLoopCallback.
        this.addAction(new Action(1f, false, new LoopCallback(this)));
        this.addAction(new Action(4f, true, new DelayedLoopCallback(this)));
    }

    public abstract void onTick();
}
