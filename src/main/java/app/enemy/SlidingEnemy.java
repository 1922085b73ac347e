/*
 * An enemy on a kinematic body that shakes when it is activated and plays a short frame sequence
 * when it is hit. The shake is a Movement of two 1-second tweens run in parallel, one up 20 units
 * and one back down. A hit counts it down, plays the slide sound and the sequence, and only when
 * the sequence completes is it hidden and stopped.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.core.GameState;
import app.entity.Entity;
import app.texture.PageSet;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.action.Movement;
import app.tween.MoveTween;
import app.modifier.ParallelAction;
import app.view.Viewport;

public abstract class SlidingEnemy extends BaseEnemy {
    public SlidingEnemy(float i, float j,
                        PageSet s, GameContext ctx,
                        PhysicsWorld w, BodyType bodyType,
                        FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        // playsSound is set to false for this enemy.
        this.playsSound = false;
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // The body is kinematic from creation, and no BodyBinding is added here.
        this.body = BodyFactory.createEntity(w, this, BodyType.KinematicBody, fd);
    }

    @Override
    public final void onHit() {
        super.onHit();
        this.countdown();
        Entity.Listener die = new Entity.Listener() {
            @Override public void onFrame(int index) {}
            @Override public void onComplete() {
                // visible is cleared only when the listener completes, followed by stopAndWait.
                SlidingEnemy.this.visible = false;
                SlidingEnemy.this.stopAndWait();
            }
            @Override public void onCancel() {}
            @Override public void onRepeat() {}
        };
        // Five durations, played from index 0 to pattern.length - 1, that is 4.
        long[] pattern = new long[] {0, 100, 100, 100, 100};
        if (GameState.instance.slideSound != null) {
            GameState.instance.slideSound.play();
        }
        playSequence(pattern, 0, pattern.length - 1, false);
        // The listener is attached after playSequence has started the sequence.
        addListener(die);
    }

    @Override
    public final void onActivate() {
        float d = 20f;
        // p1 goes from y up to y + 20 and p2 from y + 20 back to y, each taking 1.0 second.
        MoveTween p1 = new MoveTween(1.0f, this.y, this.y + d);
        MoveTween p2 = new MoveTween(1.0f, this.y + d, this.y);
        Movement shake = new Movement(new ParallelAction(p1, p2));
        this.play(shake);
    }
}
