/*
 * Drives a hopping enemy from update. It picks the level's player as its target, and stays idle
 * until onActivate turns charging on; then each frame it damps its fall and decides whether to
 * hop. phase and canJump link the frames of a hop: a hop sets phase to 1 and clears canJump, the
 * first falling frame records a start value and clears phase, and a drop of more than 50 below
 * that value re-arms canJump. A hit stops the enemy or launches it along its knockback direction.
 */
package app.enemy;

import app.game.PlayerCharacter;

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

/**
 * Hops toward the player. Each hop is vertical 21 plus horizontal speed scaled by distance. While
 * falling it nearly stops horizontally and damps its fall, and it re-arms the hop after dropping
 * 50.
 */
public abstract class HoppingCharger extends BaseEnemy {
    public boolean charging;
    public PlayerCharacter target3;
    public float chargeStartX;
    public boolean canJump = true;

    public HoppingCharger(float i, float j,
                          PageSet s, GameContext ctx,
                          PhysicsWorld w, BodyType bodyType,
                          FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
    }

    @Override
    public final void onHit() {
        super.onHit();
        // No knockback direction means it halts and waits; otherwise it is launched that way. Both
        // paths call countdown first.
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
        // Half extents scale with the sprite: a 32 by 32 sprite gives x1 = y1 = 0.48 and points
        // (±0.288, -0.144), (±0.288, 0) and (0, 0.48), a pentagon peaked on top.
        float x1 = 0.48f * this.width/32f;
        float y1 = 0.48f * this.height/32f;
        Vector2[] pts = new Vector2[5];
        pts[0] = new Vector2(x1 * 3f/5f, -y1 * 1.5f/5f);
        pts[1] = new Vector2(x1 * 3f/5f, 0);
        pts[2] = new Vector2(0, y1);
        pts[3] = new Vector2(-x1 * 3f/5f, 0);
        pts[4] = new Vector2(-x1 * 3f/5f, -y1 * 1.5f/5f);
        Body b = this.body = BodyFactory.createPolygon(w, this, pts, BodyType.StaticBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        // Adds the binding of sprite and body to the world.
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        this.charging = true;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // A stunned enemy skips targeting, damping and hopping.
        if (this.stunned) return;
        // Set on the first update, even before onActivate turns charging on.
        if (this.target3 == null)
            this.target3 = GameState.instance.level.player;
        // Until onActivate, only the target is set.
        if (!this.charging) return;
        // A negative y velocity means falling.
        if (this.body.getLinearVelocity().y < 0) {
            if (this.phase == 1) {
                // Holds y, not x. It is taken once per hop, on the first falling frame after a
                // jump set phase to 1.
                this.chargeStartX = this.y;
                this.phase = 0;
            }
            if (this.facingLeft) {
                // Horizontal motion nearly stops and the fall speed shrinks by 10% each frame.
                this.body.setLinearVelocity(0.000001f, this.body.getLinearVelocity().y * 0.9f);
            } else {
                this.body.setLinearVelocity(-0.000001f, this.body.getLinearVelocity().y * 0.9f);
            }
            // How far it has dropped since the recorded start value.
            float d = this.chargeStartX - this.y;
            if (d > 50f)
                this.canJump = true;
        }
        // Hops if it is well below the target and under 400 and re-armed, or whenever it is within
        // 64 above half its height, whether or not it is re-armed.
        if ((this.y < this.target3.y - 128f
             && this.y < 400f
             && this.canJump)
            || this.y < this.height/2f + 64f) {
            // Leaves update entirely while the player is transitioning.
            if (GameState.instance.level.player.transitioning) return;
            double d = Math.abs(this.target3.x - this.x);
            if (d > 250) d = 250;
            // Horizontal hop speed grows with distance to the target, capped at 250
            float maxHopSpeed = 11f;
            // For example, d = 125 gives H = 125 * 11 / 250 = 5.5, and any d of 250 or more gives
            // 11.
            float H = (float) (d * maxHopSpeed / 250);
            // At equal x, d is 0, so H is 0 and the hop goes straight up.
            if (this.x < this.target3.x) {
                this.body.setLinearVelocity(H, 21f);
                this.phase = 1;
            } else {
                this.body.setLinearVelocity(-H, 21f);
                this.phase = 1;
            }
            // Disarms the first condition until the next drop of 50; the low clause can still fire
            // on any frame.
            this.canJump = false;
        }
    }
}
