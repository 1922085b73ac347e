/*
 * Chomper is a one-hit enemy that, once active, slides steadily toward negative x and is removed
 * after passing the viewport's x while still visible. Its Box2D body is static and is repositioned
 * from the sprite on every update at 32 pixels per unit, so physics follows the sprite rather than
 * driving it. Hitting or launching it stops all of its actions and moves it toward y - 800 over
 * 1.5 s.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.core.GameState;
import app.modifier.Interpolator;
import app.tween.MoveTween;
import app.action.Movement;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.timer.Action;
import app.action.ActionCallback;
import app.view.Viewport;

public abstract class Chomper extends BaseEnemy {

    public final Viewport gw;

    public Chomper(float x, float y, PageSet pageSet, GameContext context, PhysicsWorld physicsWorld, BodyDef.BodyType initialType, FixtureDef fixtureDef, Viewport gw) {
        super(x, y, pageSet, context, 1, physicsWorld, initialType, fixtureDef, gw);
        activationRange = 1200.0F;
        this.gw = gw;
        playsSound = false;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // A nonzero knockbackDirection selects the crush sound and a plain hit selects the chomp
        // sound; either one is skipped when it is not loaded.
        if (knockbackDirection != 0) {
            if (GameState.instance.crushSound != null)
                GameState.instance.crushSound.playFromStart();
        } else {
            if (GameState.instance.chompSound != null)
                GameState.instance.chompSound.playFromStart();
        }
        // Clearing the actions cancels the 0.03 s slide timer set up in onActivate, so the sprite
        // stops moving sideways while it sinks.
        this.clearActions();
        this.stopAll();
        countdown();
        addMovement(new MoveTween(1.5f, y, y - 800f));
        stopAndWait();
    }

    @Override
    public final void launch(int direction) {
        super.launch(-1);
        this.clearActions();
        this.stopAll();
        countdown();
        addMovement(new MoveTween(1.5f, y, y - 800f));
        stopAndWait();
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        body = BodyFactory.createCircleBody(world, x, y,
            width / 2f * 4.5f / 5f, BodyDef.BodyType.StaticBody, fixtureDef);
    }

    @Override
    public final void onActivate() {
        addMovement(new Movement(new Interpolator(0.1f, -30f)));
        // Fires every 0.03 s and shifts x by 10, which is about 333 units per second, on top of
        // the interpolated movement.
        addAction(new Action(0.03f, true, new ActionCallback() {
            @Override
            public void onAction(Action action) {
                Chomper.this.setX(Chomper.this.x - 10f);
            }
        }));
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        body.setTransform((this.x - width / 2f) / 32f, this.y / 32f, 0);
        updateActive();
        if (this.x < this.gw.getX() && isVisibleIn(gw)) {
            clearActions();
            this.stopAll();
            removed = true;
        }
    }
}
