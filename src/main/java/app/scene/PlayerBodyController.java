/*
 * Per-step physics binding for the player body, which PlayerEntity's constructor registers with
 * the physics world. After the base binding update it advances the viewport and ends the level
 * when the player drops below the screen. It then tunes damping and fall speed. When a move is
 * pending and jump charges remain, it sets horizontal speed from the player's size and boost
 * state, flips the sprite, and scrolls the view when moving right. Pixel positions are divided by
 * 32 to get world units, matching PlayerEntity.
 */
package app.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.game.Level;
import app.game.PlayerCharacter;
import app.physics.BodyBinding;
import app.view.Viewport;

public final class PlayerBodyController extends BodyBinding {
    public final PlayerEntity player;
    public final Viewport tracker;

    /**
     * The first player is kept for the flag and field reads below, and the second goes to the base
     * binding along with the body; PlayerEntity passes itself for both.
     */
    public PlayerBodyController(final PlayerCharacter player, final PlayerCharacter entity, final Body body, final Viewport viewport) {
        super(entity, body, true, false);
        this.player = player;
        this.tracker = viewport;
    }

    @Override
    public void update(final float n) {
        super.update(n);
        this.tracker.update(0.1f);
        // fell below the bottom of the screen
        if (!this.player.frozen && !this.player.dead && this.player.y <= 0.0f - this.player.height / 2) {
            // Reached only while the player is neither frozen nor dead, so warpTo, which sets
            // frozen, cannot trigger it; with height 64 the check fires once y is at or below -32.
            // The body is parked at world y -12.5 with its x kept, then endLevel runs with both
            // flags false.
            final Level level = ((PlayerCharacter) this.player).level;
            final Body body = level.player.body;
            body.setTransform(body.getPosition().x, -12.5f, 0.0f);
            level.endLevel(false,false);
        }
        // While an active dynamic body falls, damping is removed so the fall is not slowed, and a
        // body that is not isBig gains 1.5 more downward speed each step; otherwise damping goes
        // back to 3 unless a transform animation is running.
        if (this.player.body.getLinearVelocity().y < 0.0f && this.player.body.isActive() && this.player.body.getType() == BodyDef.BodyType.DynamicBody) {
            this.player.body.setLinearDamping(0.0f);
            if(!this.player.isBig) {
                this.player.body.setLinearVelocity(this.player.body.getLinearVelocity().x, this.player.body.getLinearVelocity().y - 1.5f);
            }

        } else if (!this.player.animating) {
            this.player.body.setLinearDamping(3.0f);
        }
        // Only the horizontal velocity is replaced; the vertical component is carried over from
        // the body.
        if (this.player.actionPending && this.player.jumpCharges > 0 && this.player.body.isActive() && this.player.body.getType() == BodyDef.BodyType.DynamicBody) {
            final boolean facingRight = this.player.facingRight;
            final int walkSpeed=this.player.walkSpeed;
            final int boostSpeed=this.player.boostSpeed;
            if (!facingRight) {
                // When not isBig, animIndex serves as the speed (11 by default), so transformTo's
                // zeroing of animIndex halts horizontal motion during a form change; when isBig,
                // the 5 of walkSpeed is used while boostTimer is positive and the 8 of boostSpeed
                // otherwise.
                if (!this.player.isBig){
                    this.player.body.setLinearVelocity(new Vector2(-(this.player.animIndex+ 0), this.player.body.getLinearVelocity().y));
                } else  if (this.player.boostTimer > 0) {
                        this.player.body.setLinearVelocity(new Vector2(-(walkSpeed + 0), this.player.body.getLinearVelocity().y));
                    } else {
                        this.player.body.setLinearVelocity(new Vector2(-(boostSpeed+0), this.player.body.getLinearVelocity().y));
                    }
                this.player.setFlipX(true);
            } else {
                if (!this.player.isBig){
                    this.player.body.setLinearVelocity(new Vector2(this.player.animIndex+ 0, this.player.body.getLinearVelocity().y));
                } else  if (this.player.boostTimer > 0) {
                    this.player.body.setLinearVelocity(new Vector2(walkSpeed + 0, this.player.body.getLinearVelocity().y));
                } else {
                    this.player.body.setLinearVelocity(new Vector2(boostSpeed+0, this.player.body.getLinearVelocity().y));
                }
                // scroll the view to follow the player and keep the ground line under it
                if (this.player.x > 600.0f && this.tracker.scrollX < this.player.x - 600.0f && this.player.x < this.tracker.scrollLimit - 600.0f) {
                    // Runs only past x 600, while the view lags behind x minus 600 and x is under
                    // scrollLimit minus 600; for example x 900 gives a target of 300. The ground
                    // line is then moved to the new scrollX in world units so it stays under the
                    // player.
                    this.tracker.lerpTo(this.player.x - 600.0f, this.tracker.scrollLimit, this.tracker.scrollSpeed);
                    this.player.groundLine.setTransform(new Vector2(this.tracker.scrollX / 32.0f, this.player.groundLine.getWorldCenter().y), 0.0f);
                }
                this.player.setFlipX(false);
            }
        }
    }
}
