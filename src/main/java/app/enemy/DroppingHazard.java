/*
 * Two-hit hazard hanging from a line: its static body copies the sprite position while a random
 * vertical tween moves the sprite. The first hit cuts the line and turns it into a dynamic body
 * that falls from where it is. The second hit launches it when knockbackDirection is set, and
 * otherwise stops and hides it through stopAndWait.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import app.context.GameContext;
import app.game.Level;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.tween.MoveTween;
import shapes.LineShape;
import style.Alignment;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

public abstract class DroppingHazard extends BaseEnemy {
	/**
	 * Filter applied when the line is cut; these finals are assigned only after BaseEnemy's
	 * constructor has already called createBody.
	 */
	public final short maskBits;
	public final short categoryBits;
	public final LineShape thread;

	public DroppingHazard(float x, float y, PageSet art, GameContext context, PhysicsWorld world, BodyDef.BodyType type,
			FixtureDef fixtureDef, Viewport target, boolean corrupted) {
		super(x, y, art, context, 2, world, type, fixtureDef, target);
		this.maskBits = 459;
		this.categoryBits = 256;
		// Local line at x = width/2 from y = 0.85 × height to y = height + 700, drawn 2 wide.
		thread = new LineShape(width / 2, height * .85f, width / 2, height + 700, 2, context);
		if (corrupted) {
			thread.setColor(.7647059f, .7647059f, .7647059f);
		} else {
			thread.setColor(Alignment.BAR);
		}
		attachChild(thread);
	}

	@Override
	public final void launch(int direction) {
		super.launch(direction);
		thread.setAlpha(0);
	}

	@Override
	public final void onHit() {
		super.onHit();
		countdown();
		// The first hit takes stateCounter from 2 to 1: restore the filter, hide the line and let
		// gravity move the body from the sprite's position.
		if (stateCounter == 1) {
			Filter filter = body.getFixtureList().get(0).getFilterData();
			filter.maskBits = this.maskBits;
			filter.categoryBits = this.categoryBits;
			for (int i = 0; i < body.getFixtureList().size; i++) {
				body.getFixtureList().get(i).setFilterData(filter);
			}
			// turn off image
			thread.visible = false;
			thread.setEndpoints(0, 0, 0, 0);
			thread.clearActions();
			thread.stopAll();
			// update box2d body type to movable
			clearActions();
			body.setTransform(x / 32f, y / 32f, 0);

			body.setType(BodyDef.BodyType.DynamicBody);
			knockbackDirection = 0;
		} else if (stateCounter <= 0) {
			if (knockbackDirection != 0) {
				launch(knockbackDirection);
			} else {
				stopAndWait();
			}
		}
	}

	@Override
	public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {

		// Sprite size is converted at 32 units per metre; e.g. width 64 gives hw 1.4 and a box
		// 0.98 m half-wide.
		float hw = ((float) width) * .7f / 32f;
		float hh = ((float) height) * .48f / 32f;

		Vector2[] vertices = {

				new Vector2((hw * 3.5f / 5), -hh * 3.5f / 5 * 4.5f / 5),

				new Vector2((hw * 3.5f / 5), 4f * hh / 5),

				new Vector2(-hw * 3.5f / 5, 4f * hh / 5),

				new Vector2(-hw * 3.5f / 5, -hh * 3.5f / 5 * 4.5f / 5)

		};
		body = BodyFactory.createPolygon(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
		world.add(new BodyBinding(this, body, true, true));
	}

	@Override
	public final void onActivate() {
		animate(new long[] { 150, 150, 0 }, null);

		Random random = new Random();
		// nextInt needs a positive bound, so y must be below MAP_HEIGHT - 40; the draw is raised
		// to at least 240, then capped so y + height/2 + distance stays within MAP_HEIGHT.
		int distance = random.nextInt((int) (Level.MAP_HEIGHT - y) - 40);
		if (distance < 240) {
			distance = 240;
		}
		if (y + height / 2 + distance > Level.MAP_HEIGHT) {
			distance = (int) (Level.MAP_HEIGHT - y - height / 2);
		}
		// Each tween lasts between 1.5 and 2.5 s.
		float duration = random.nextFloat() + 1.5f;
		final Movement move = new Movement(
				new ParallelAction(new MoveTween(duration, y, y + distance),
						new MoveTween(duration, y + distance, y)));
		runAction(move);
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		if (!this.stunned) {
			// While not stunned the tween moves the sprite and the body follows it at 32 units per
			// metre.
			body.setTransform(x / 32f, y / 32f, 0);
		}
	}
}
