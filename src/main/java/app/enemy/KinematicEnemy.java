/*
 * An enemy on a kinematic circle that rises and returns. onActivate tweens y up to 650, with the
 * ghost sound at the start. At the end of the rise it waits 0.5 seconds, then MoveCallback tweens
 * it back to startY over 3.5 seconds. ShootCallback then queues a 1-second Action whose
 * ClearFlagCallback clears activated. While activated and not stunned, update copies y into the
 * body each frame, since a kinematic body moves only by its velocity or an explicit transform.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.texture.PageSet;
import app.input.InputEvent;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.action.IntervalAction;
import app.tween.MoveTween;
import app.action.Action.ActionListener;
import app.view.Viewport;

public abstract class KinematicEnemy extends BaseEnemy {
    /**
     * The constructor's j; MoveCallback uses it as the target of the return tween.
     */
    public final float startY;

    public KinematicEnemy(float i, float j,
                          GameContext ctx, BodyType bodyType,
                          FixtureDef fd, Viewport b,
                          PhysicsWorld w, PageSet s) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        this.wakeOnSight = true;
        this.startY = j;
        // 17/20 scales the sprite to 0.85 on both axes.
        this.setScale(17f/20f, 17f/20f);
        this.pause(120);
    }

    @Override
    public final void launch(int cardinal) {
        // The argument is ignored: every launch through this override goes in direction -1.
        super.launch(-1);
    }

    @Override
    public final void onHit() {
        super.onHit();
        if (this.knockbackDirection == 0) {
            this.countdown();
            this.stopAndWait();
        } else {
            this.countdown();
            // Calls super.launch directly, so the real knockback direction reaches BaseEnemy
            // instead of being replaced by -1 in the override.
            super.launch(this.knockbackDirection);
        }
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // r = 0.35 * width; a width of 64 gives 22.4.
        float r = 3.5f * (this.width/2)/5f;
        Body b = this.body = BodyFactory.createCircle(w, this.x, this.y, r, BodyType.KinematicBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        float from = this.y;
        float to = 650f;
        // Duration scales with distance: starting at y 50 gives (650 - 50) / 600 = 1, and the
        // tween runs 1.5 seconds.
        float d = (to - from)/600f;
        MoveTween up = new MoveTween(d*1.5f, from, to, new ActionListener() {
                public void onEnd(InputEvent input, Object payload) {
                    IntervalAction wait =
                        new IntervalAction(0.5f, new MoveCallback(KinematicEnemy.this));
                    KinematicEnemy.this.play(wait);
                }
                public void onStart(Object payload) {
                    Sound s = GameState.instance.ghostSound;
                    if (s != null) s.play();
                }
            });
        this.play(up);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        if (!this.activated) return;
        if (this.stunned) return;
        // x is kept from the body while y is converted from sprite units by dividing by 32.
        this.body.setTransform(this.body.getPosition().x,
                               (this.y)/32f,
                               0);
    }
}
