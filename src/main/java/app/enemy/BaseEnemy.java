/*
 * Shared Box2D-backed enemy logic: the constructor builds an inactive body through the subclass's
 * createBody, and update wakes it when the viewport or player comes near. Once awake, update
 * drives patrol speed, wall turn-arounds, fall detection and despawning, then hands over to
 * updateActive. Hits enter through onHit, which subclasses pair with countdown to spend the
 * stateCounter lives. launch flings a beaten enemy off as a sensor, while stopAndWait freezes it
 * and, through StopListener and StopDoneListener, hides it after a 2 s timer and a 1 s interval.
 * Body changes asked for during a physics step are replayed through afterStep.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.entity.Entity;
import app.event.ActionEvent;
import app.game.Level;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.view.Viewport;
import game.ui.SaveHolder;

public abstract class BaseEnemy extends Entity {
	/**
	 * Remaining hits before the enemy counts as killed; countdown lowers it and launch sets it to
	 * 0. The subclasses pass 1 or 2.
	 */
	public int stateCounter;
	public boolean enabled;

	public int speedLevel;
	public boolean startAtEnd;
	public final float restAngle;
	public float activationRange;

	public float maxSpeed;

	public boolean movingRight;

	/**
	 * Created by the subclass's createBody during this constructor; subclasses that move by tweens
	 * copy the sprite position into it at 1/32 scale.
	 */
	public Body body;

	public final Level stage;
	public boolean activated;
	public boolean stunned;
	public boolean turning;
	public boolean needsReset;

	public int knockbackDirection;

	public final BodyDef.BodyType bodyType;
	public boolean wakeOnSight;
	public boolean stopped;
	/**
	 * Static, and reset to -19 by every constructor; RollingEnemy derives its kick speed from it.
	 */
	public static float gravity;
	public boolean airborne;
	public boolean playsSound;
	public float lastY;
	/**
	 * Last nonzero x velocity, kept so update can tell that a wall has just stopped the body and
	 * which way to reverse.
	 */
	public float lastVelocityX;
	public final Viewport target;
	public boolean finished;
	public boolean removed;
	public int phase;
	/**
	 * True only while updateActive runs, so overlaps leaves this enemy out of checks made during
	 * it.
	 */
	public boolean updating;
	public boolean facingLeft;

	public BaseEnemy(float x, float y, PageSet art, GameContext context, int state, PhysicsWorld world,
			BodyDef.BodyType type, FixtureDef fixtureDef, Viewport target) {
		super(x, y, art, context);
		new Random();
		this.stage = GameState.instance.level;
		this.stateCounter = state;
		this.target = target;
		this.bodyType = type;
		activated = false;
		stunned = false;
		turning = false;
		knockbackDirection = 0;
		startAtEnd = false;
		movingRight = false;
		speedLevel = 0;
		BaseEnemy.gravity = (float) -19;

		needsReset = false;
		restAngle = (float) Math.PI;
		wakeOnSight = false;
		stopped = false;
		airborne = false;

		activationRange = 704;

		enabled = true;
		playsSound = true;
		// createBody runs before the subclass constructor body, so subclass fields assigned there
		// still hold their defaults inside createBody.
		createBody(world, fixtureDef);
		persistent = true;
		if (body != null) {
			body.setUserData(new SaveHolder(this));

			// The body stays inactive in the world until update activates it.
			body.setActive(false);
			body.setFixedRotation(true);
		}
		this.lastY = y;
	}

	public void afterUpdate() {
	}

	public final void stopAndWait() {
		this.body.setLinearVelocity(0, 0);
		busy = false;
		frame = getTileCount() - 1;
		Filter filter = body.getFixtureList().get(0).getFilterData();
		// The filter read from fixture 0 is written to every fixture, so all shapes switch to the
		// same category and mask.
		filter.maskBits = 139;
		filter.categoryBits = 512;
		for (int i = 0; i < body.getFixtureList().size; i++) {
			body.getFixtureList().get(i).setFilterData(filter);
		}
		// After 2 s, StopListener starts a 1 s interval whose end deactivates, hides and finishes
		// the enemy.
		addAction(new app.timer.Action(2, false, new StopListener(this)));
	}

	public void launch(int direction) {
		// Box2D forbids changing bodies during a step, so a launch arriving mid-step is queued and
		// replayed after it.
		if (body.getWorld().isLocked()) {
			stage.physicsWorld.afterStep.add(() -> launch(direction));
			return;
		}
		if (enabled) {
			if (!isVisibleIn(target)) {
				Sound launch = GameState.instance.killedByBulletSound;
				if (launch != null) {
					launch.play();
				}
			}
			needsReset = true;
			stateCounter = 0;
			// Zeroing the counter and setting stunned makes update stop steering the body and only
			// speed up its fall.
			stunned = true;

			body.setActive(true);
			body.setType(BodyDef.BodyType.DynamicBody);
			body.setLinearVelocity(0, 0);
			clearActions();
			stopAll();
			busy = false;
			if (startAtEnd) {
				this.frame = getTileCount() - 1;
			} else {
				frame = 0;
			}
			// Sensors generate no collision response, so the body falls through floors and out of
			// the level.
			for (int i = 0; i < body.getFixtureList().size; i++) {
				body.getFixtureList().get(i).setSensor(true);
			}
			// The impulse points away from the hit: a direction above 0 gives (-4, 10), anything
			// else (4, 10).
			if (direction > 0) {
				body.applyLinearImpulse(new Vector2(-4, 10), this.body.getWorldCenter(), true);
			} else {
				body.applyLinearImpulse(new Vector2(4, 10), this.body.getWorldCenter(), true);
			}
			GameState.instance.level.addScore(100);
		} else {
			onHit();
		}
	}

	/**
	 * Counts down once per call and only while positive; the call that reaches 0 adds to the
	 * level's kill count and stuns. Example: a stateCounter of 2 needs two calls, and later calls
	 * do nothing.
	 */
	public final void countdown() {
		if (stateCounter > 0) {
			stateCounter--;
			if (stateCounter <= 0) {
				stage.enemiesKilled++;
				stunned = true;
			}
		}
	}

	public void onHit() {
		if (knockbackDirection == 0 && playsSound && enabled) {
			Sound hit = GameState.instance.soundStomp;
			if (hit != null) {
				hit.play();
			}
		}
	}

	public abstract void createBody(PhysicsWorld world, FixtureDef fixtureDef);

	public abstract void onActivate();

	@Override
	public void update(float delta) {
		if (removed) {
			visible = false;
		}
		// Finished or removed enemies skip everything below, including afterUpdate and storing
		// lastY.
		if (finished || removed) {
			return;
		}
		super.update(delta);
		// Range wake-up: activates while x is less than 600 behind and less than activationRange
		// (704) ahead of the target's x.
		if (!wakeOnSight && !activated && (x - target.getX()) < activationRange && (x - target.getX()) > -600) {

			activated = true;

			body.setType(bodyType);
			body.setActive(true);
			onActivate();
		} else if (!stunned && wakeOnSight && !activated
				&& Math.abs(x - GameState.instance.level.player.x) < 128) {
			activated = true;
			body.setType(bodyType);
			body.setActive(true);
			onActivate();
		} else if (activated) {

			if (turning || stunned) {
				if (stunned) {
					if (needsReset) {
						// restAngle is π, so a stunned body is turned upside down once.
						body.setTransform(body.getPosition(), restAngle);
						this.needsReset = false;
					}
					if (body.getLinearVelocity().y < 0) {
						// Each frame a downward fall is sped up by 10%, e.g. -5 becomes -5.5.
						body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
					}
				}
			} else if (Math.abs(x - GameState.instance.level.player.x) > 1300 && movingRight) {
				stunned = true;
				body.setLinearVelocity(0, 0);
				busy = false;
				visible = false;
				finished = true;
				body.setActive(false);
			} else if (!movingRight && (x - GameState.instance.level.player.x) < -1300) {
				stunned = true;
				body.setLinearVelocity(0, 0);
				busy = false;
				visible = false;
				finished = true;
				body.setActive(false);
			} else {

				if (maxSpeed != 0) {
					// A zero x velocity right after a nonzero one means something stopped the
					// body, so it reverses at full speed: lastVelocityX -3.5 with maxSpeed 3.5
					// becomes +3.5.
					if (body.getLinearVelocity().x == 0 && lastVelocityX != 0) {
						if (movingRight) {
							if (!isVisibleIn(target)) {
								Sound roll = GameState.instance.slidingBounceSound;
								if (roll != null) {
									roll.play();
								}
							}
						}
						body.setLinearVelocity(-maxSpeed * lastVelocityX / Math.abs(lastVelocityX),
								body.getLinearVelocity().y);
					}
				}
				if (body.getType() != BodyDef.BodyType.KinematicBody
						&& body.getType() != BodyDef.BodyType.StaticBody) {
					// Only for bodies that gravity moves: y growing by more than 2 since the last
					// update while y velocity is not positive launches the enemy, unless it is
					// stopped.
					if (y > lastY + 2 && body.getLinearVelocity().y <= 0) {
						if (!stopped) {
							launch(-1);
						}
					}

				}

				// Facing follows the sign of x velocity; the clamp below then sets x velocity to
				// exactly maxSpeed in that direction whenever it is slower.
				if ((body.getLinearVelocity().x) > 0) {
					setWakeOnSight(true);
				} else {
					setWakeOnSight(false);
				}

				if ((!facingLeft && body.getLinearVelocity().x > -maxSpeed)) {
					body.setLinearVelocity(-maxSpeed, body.getLinearVelocity().y);

				} else if ((facingLeft && body.getLinearVelocity().x < maxSpeed)) {
					body.setLinearVelocity(maxSpeed, body.getLinearVelocity().y);
				}

				if (movingRight) {
					if (body.getLinearVelocity().y < 0) {

						body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
					}
				}
			}

			updating = true;
			updateActive();
			updating = false;
		}
		if (body != null) {
			// Zero velocities are not stored, so lastVelocityX keeps the direction from before a
			// stop.
			if (body.getLinearVelocity().x != 0) {
				lastVelocityX = body.getLinearVelocity().x;
			}
		}
		afterUpdate();
		this.lastY = y;
	}

	public abstract void updateActive();

	/** Another enemy's bounds: never its own, nor those of the enemy whose update asks. */
	@Override
	public boolean overlaps(ActionEvent other) {
		return other != this && !(other instanceof BaseEnemy && ((BaseEnemy) other).updating) && super.overlaps(other);
	}

	public void resetGravity() {
		body.setGravityScale(1.0f);
	}

	public void resetPhysics() {
		body.setLinearVelocity(0, 0);
		body.setAngularVelocity(0);
	}

	/** Faces right when true; the speed clamp in update follows the facing. */
	public void setWakeOnSight(boolean flipped) {
		facingLeft = flipped;
		setFlipX(flipped);
	}

}
