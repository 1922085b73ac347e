/*
 * Sprite-only enemy that triggers once when its x comes within 704 of the viewport's x, becomes
 * visible and looping, and runs one short Movement that shifts its rotation by a fixed or random
 * amount. Subclasses then act every frame in onAfterTrigger.
 */
package app.enemy;

import app.context.GameContext;
import app.entity.Entity;
import app.texture.PageSet;
import app.view.Viewport;
import app.action.Movement;
import app.modifier.Interpolator;

import java.util.Random;

public abstract class ChargingEnemy extends Entity {
	public boolean triggered;
	public final boolean randomizeSpeed;
	public final Viewport target;

	public ChargingEnemy(float x, float y, PageSet atlas, GameContext context, Viewport target, boolean randomizeSpeed) {
		super(x, y, atlas, context);
		this.triggered = false;
		this.persistent = true;
		this.randomizeSpeed = randomizeSpeed;
		this.target = target;
		setY(y - height / 2);
	}

	@Override
	public final void update(float delta) {
		super.update(delta);

		if (!this.triggered && x - target.getX() < 704) {
			triggered = true;

			originX = 0.5f;
			originY = 0.0f;
			visible = true;
			looping = true;

			Random rand = new Random();

			int mult = 1;
			if (randomizeSpeed) {
				// With randomizeSpeed the offset is 12 to 19 with a sign chosen 50/50; without it
				// the offset is always +11.
				if (rand.nextInt(2) == 1) {
					mult = -1;
				}
			}

			if (randomizeSpeed) {
				runAction(new Movement(new Interpolator(.2f, rotation + mult * (12 + rand.nextInt(8)))));
			} else {
				runAction(new Movement(new Interpolator(.2f, rotation + mult * 11)));
			}
		}
		// Runs every frame, before and after the trigger.
		onAfterTrigger();
	}

	public abstract void onAfterTrigger();
}
