/*
 * One-hit enemy that, once activated, tweens its y by -800 over 1.5 s with its body following at
 * 1/32 scale, then ends through countdown and stopAndWait. It ends the same way when hit, or when
 * its y velocity is zero once the landed flag, set 0.1 s after creation, is true.
 */
package app.enemy;

import app.action.Action.ActionListener;
import app.context.GameContext;
import app.input.InputEvent;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;
import app.timer.Action;
import app.tween.MoveTween;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.ChaserEnemy;

public abstract class ProjectileEnemy extends BaseEnemy {
	public boolean landed;

	public ProjectileEnemy(float x, float y, PageSet atlas, GameContext context, PhysicsWorld world, BodyDef.BodyType type,
			FixtureDef fixtureDef, Viewport target) {
		super(x, y, atlas, context, 1, world, type, fixtureDef, target);
		landed = false;
		addAction(new Action(.1f, false, new LandedListener((ChaserEnemy) this)));
		// Disabled, so launch on it falls through to onHit instead of flinging it.
		enabled = false;
	}

	@Override
	public final void onHit() {
		super.onHit();
		countdown();
		stopAndWait();
	}

	@Override
	public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
		body = BodyFactory.createCircle(world, x, y, ((float) width) / 2 * 4f / 5, BodyDef.BodyType.StaticBody, fixtureDef);
		// The circle's radius is 0.4 of the width; bullet mode gives it continuous collision so it
		// does not tunnel through thin bodies at speed.
		body.setBullet(true);
	}

	@Override
	public final void onActivate() {
		clearActions();
		stopAll();
		runAction(new MoveTween(1.5f, y, y - 800, new ActionListener<Object>() {

			@Override
			public void onStart(Object actionEvt) {

			}

			@Override
			public void onEnd(InputEvent evt, Object actionEvt) {
				countdown();
				stopAndWait();
			}
		}));
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		if (!stunned) {
			body.setTransform(x / 32f, y / 32f, 0);
			if (landed && body.getLinearVelocity().y == 0) {
				// countdown takes stateCounter from 1 to 0 and sets stunned, so this branch runs
				// at most once.
				countdown();
				stopAndWait();
			}
		}
	}
}
