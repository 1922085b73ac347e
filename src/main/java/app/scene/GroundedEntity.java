/*
 * Entity that stands on two static bodies tagged "ground", both built from the same fixtureDef.
 * leftGround starts active and rightGround starts inactive. launchAttack lifts and activates
 * rightGround and runs a 20-unit move up and back down. Its listener then re-enables leftGround
 * and returns rightGround to groundY, inactive again. update calls the subclass hook onLanded
 * after every base update.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.event.ActionEvent;
import app.tween.MoveTween;
import app.modifier.ParallelAction;
import app.action.Action;
import app.input.InputEvent;
import app.context.GameContext;
import app.texture.PageSet;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;

public abstract class GroundedEntity extends PhysicalEntity {
    public final float groundY;

    public Body leftGround;
    public Body rightGround;
    public GroundedEntity(final float x, final float y, final PageSet texture, final GameContext gcont, final PhysicsWorld world, final FixtureDef fixtureDef) {
        super(x, y, texture, gcont);

        // The animation has six frames, with the fifth held for 1000. No listener is attached to
        // it.
        final long[] durations = { 110L, 110L, 110L, 110L, 1000L, 0L };
        this.collides = true;

        this.animate(durations, null);
        final BodyDef.BodyType staticBody = BodyDef.BodyType.StaticBody;
        this.leftGround = BodyFactory.createBody(world, this, staticBody, fixtureDef);

        this.leftGround.setUserData("ground");

        this.rightGround = BodyFactory.createBody(world, this, staticBody, fixtureDef);

        this.rightGround.setUserData("ground");
        this.rightGround.setActive(false);
        // groundY is read only once, here, from leftGround. After each attack it is used to put
        // rightGround back in place.
        this.groundY = this.leftGround.getPosition().y;
    }

    public final void launchAttack() {
        final float startY = super.y;
        this.rightGround.setActive(true);

        // onStart clears busy, re-enables leftGround, sets solid and shows frame 5. onEnd casts
        // args to ActionEvent and resets it, so args must be an ActionEvent.
        final Action.ActionListener doneListener = new Action.ActionListener() {
            @Override
            public final void onStart(final Object args) {
                GroundedEntity.this.busy = false;
                GroundedEntity.this.leftGround.setActive(true);

                GroundedEntity.this.solid = true;
                GroundedEntity.this.frame = 5;
            }

            @Override
            public final void onEnd(final InputEvent event, final Object args) {
                ((ActionEvent) args).reset();
                GroundedEntity.this.rightGround.setTransform(GroundedEntity.this.rightGround.getPosition().x, GroundedEntity.this.groundY, 0f);
                GroundedEntity.this.rightGround.setActive(false);
            }
        };
        final Body rightGround = this.rightGround;

        // 0.46875 physics units is 15 pixels at the 32-pixels-per-unit scale used elsewhere in the
        // scene code.
        rightGround.setTransform(rightGround.getPosition().x, rightGround.getPosition().y + 0.46875f, 0f);
        float targetY = startY + 20f;
        final ParallelAction seq = new ParallelAction(new MoveTween(0.1f, startY, targetY), new MoveTween(0.1f, targetY, startY, doneListener));
        this.runAction(seq);
    }

    public abstract void onLanded();

    @Override
    public final void update(final float delta) {
        super.update(delta);
        this.onLanded();
    }
}
