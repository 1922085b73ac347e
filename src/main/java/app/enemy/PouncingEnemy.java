/*
 * Drives a pouncing enemy through two parts that share maxSpeed, stopped and the body's velocity.
 * A repeating timer set up in onActivate runs each leap: it plays a short sequence, faces the
 * player, restores the speed cap to 10 and sets the leap velocity. update handles the ground
 * between leaps: while the enemy rests with zero vertical speed and is not busy, it clears
 * stopped, drops the cap and the speed to 0.001 and runs a two-frame animation. A stunned enemy
 * skips both.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.timer.Action;
import app.action.ActionCallback;
import app.context.GameContext;
import app.game.Level;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;

/**
 * Every 0.5 the enemy leaps toward the player at speed (±10, 10). Between leaps on the ground it
 * slows almost to a stop.
 */
public abstract class PouncingEnemy extends BaseEnemy {
    public final Level level;
    public int facing = -1;

    public PouncingEnemy(float i, float j, GameContext ctx,
                         BodyType bodyType,
                         FixtureDef fd, Level l,
                         Viewport b, PhysicsWorld w, PageSet s) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        // Draws at 90 percent size and caps the speed at 10 for leaps.
        this.setScale(0.9f, 0.9f);
        this.maxSpeed = 10f;
        this.level = l;
    }

    @Override
    public final void onHit() {
        super.onHit();
        this.countdown();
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
        // Half extents in body units. For width = height = 64 this gives x1 = y1 = 1 and r = 0.7.
        // The points are (0.7, -0.74), (0.7, 0.21), (0, 0.28), (-0.6, 0.21) and (-0.6, -0.74), a
        // pentagon narrower on the left.
        float x1 = 0.5f * this.width/32f;
        float y1 = 0.5f * this.height/32f;
        float r = 3.5f * y1/5f;
        Vector2[] pts = new Vector2[5];
        pts[0] = new Vector2(x1 * 3.5f/5f, -y1 * 3.7f/5f);
        pts[1] = new Vector2(x1 * 3.5f/5f, r * 1.5f/5f);
        pts[2] = new Vector2(0, r * 2f/5f);
        pts[3] = new Vector2(-x1 * 3f/5f, r * 1.5f/5f);
        pts[4] = new Vector2(-x1 * 3f/5f, -y1 * 3.7f/5f);
        // A dynamic body, so the velocities set in the callback and in update move it.
        Body b = this.body = BodyFactory.createPolygon(w, this, pts, BodyType.DynamicBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        Action logic = new Action(0.5f, true, new ActionCallback() {
                @Override public void onAction(Action a) {
                    // The scale is set from inside the callback, so the first run happens at the
                    // unscaled rate.
                    a.timeScale = 2;
                    PouncingEnemy e = PouncingEnemy.this;
                    // A stunned enemy skips the leap, but the repeating action keeps firing.
                    if (e.stunned) return;
                    long[] pattern = new long[] {0, 0, 200, 200};
                    // Marked stopped for the leap; update clears it again on the ground when the
                    // enemy is not busy.
                    e.stopped = true;
                    e.playSequence(pattern, 0, pattern.length - 1, false);
                    e.addListener(null);
                    // Faces whichever side the player is on. Equal x counts as facing left.
                    if (e.x < e.level.player.x)
                        e.facing = 1;
                    else
                        e.facing = -1;
                    // Restores the cap that the grounded branch in update lowered to 0.001, so the
                    // leap speed of 10 is not clamped.
                    e.maxSpeed = 10f;
                    // With the player to the right this sets (10, 10), up and to the right;
                    // otherwise (-10, 10).
                    e.body.setLinearVelocity(new Vector2(e.facing * 10, 10f));
                }
            });
        // Attached to this enemy, so leaps start only after activation.
        this.addAction(logic);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        if (this.stunned) return;
        // Acts only when vertical speed is exactly 0, so never mid-leap.
        if (this.body.getLinearVelocity().y != 0) return;
        // While busy is set, the ground branch leaves speed and animation alone.
        if (!this.busy) {
            this.stopped = false;
            // Cap and speed drop to 0.001 and hold there until the next logic tick restores 10.
            this.maxSpeed = 0.001f;
            if (this.facingLeft)
                this.body.setLinearVelocity(0.001f, 0);
            else
                this.body.setLinearVelocity(-0.001f, 0);
            // Two frames of 150 each, set anew on every resting frame that is not busy.
            this.animate(new long[] {150, 150}, null);
        }
    }
}
