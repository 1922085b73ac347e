package app.enemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import app.core.GameState;
import app.game.Level;
import game.ui.SaveHolder;

public abstract class BaseEnemy extends n6.a_2 {
	public int stateCounter;
	public boolean enabled;

	public int speedLevel;
	public boolean startAtEnd;
	public final float restAngle;
	public float activationRange;

	public float maxSpeed;

	public boolean movingRight;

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
	public static float gravity;
	public boolean airborne;
	public boolean playsSound;
	public float lastY;
	public float lastVelocityX;
	public final v5.a_2 target;

	public BaseEnemy(float x, float y, m7.c_2 art, l.g_2 context, int state, u6.a_2 world,
			BodyDef.BodyType type, FixtureDef fixtureDef, v5.a_2 target) {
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
		// Static, reset to -19 by every enemy constructed.
		BaseEnemy.gravity = (float) -19;

		needsReset = false;
		Random sharedRandom = f8.a_2.a;
		restAngle = (float) Math.PI;
		wakeOnSight = false;
		stopped = false;
		airborne = false;

		activationRange = 704;

		enabled = true;
		playsSound = true;
		// N0 runs before subclass constructors finish, so it must not read subclass fields; it may
		// leave body null.
		N0(world, fixtureDef);
		e_3 = true;
		if (body != null) {
			body.setUserData(new SaveHolder(this));

			body.setActive(false);
			body.setFixedRotation(true);
		}
		this.lastY = p;
	}

	public void afterUpdate() {
	}

	/**
	 * Stops the enemy and switches its filter; after the z5.b_2 and StopListener's modifier the
	 * body is deactivated.
	 */
	public final void K0() {
		this.body.setLinearVelocity(0, 0);
		b0 = false;
		Z = B0() - 1;
		Filter filter = body.getFixtureList().get(0).getFilterData();
		filter.maskBits = 139;
		filter.categoryBits = 512;
		for (int i = 0; i < body.getFixtureList().size(); i++) {
			body.getFixtureList().get(i).setFilterData(filter);
		}
		n0(new z5.b_2(2, false, new StopListener(this)));
	}

	/**
	 * Knockback: direction > 0 pushes (-4, 10), else (4, 10), with fixtures as sensors; adds 100
	 * score per call. When enabled is false it calls M0, which then must not call L0.
	 */
	public void L0(int direction) {
		if (enabled) {
			if (!g0(target)) {
				s5.a_2 launch = GameState.instance.launchSound;
				if (launch != null) {
					launch.f();
				}
			}
			needsReset = true;
			// Set directly, so O0 does not count this as a defeat.
			stateCounter = 0;
			stunned = true;

			body.setActive(true);
			body.setType(BodyDef.BodyType.DynamicBody);
			body.setLinearVelocity(0, 0);
			a0();
			b0();
			b0 = false;
			if (startAtEnd) {
				this.Z = B0() - 1;
			} else {
				Z = 0;
			}
			for (int i = 0; i < body.getFixtureList().size(); i++) {
				body.getFixtureList().get(i).setSensor(true);
			}
			if (direction > 0) {
				body.applyLinearImpulse(new x1.a_2(-4, 10), this.body.getWorldCenter());
			} else {
				body.applyLinearImpulse(new x1.a_2(4, 10), this.body.getWorldCenter());
			}
			GameState.instance.level.addScore(100);
		} else {
			M0();
		}
	}

	/**
	 * No-op at 0 or below, so a defeat is counted and stunned set only on the step to 0.
	 */
	public final void O0() {
		if (stateCounter > 0) {
			stateCounter--;
			if (stateCounter <= 0) {
				stage.enemiesDefeated++;
				stunned = true;
			}
		}
	}

	public void M0() {
		if (knockbackDirection == 0 && playsSound && enabled) {
			s5.a_2 hit = GameState.instance.hitSound;
			if (hit != null) {
				hit.f();
			}
		}
	}

	public abstract void N0(u6.a_2 world, FixtureDef fixtureDef);

	public abstract void P0();

	@Override
	public void i0(float delta) {
		super.i0(delta);
		// Activates once when o - target.e() lies in (-600, activationRange); wakeOnSight instead
		// waits for |o - player.o| < 128.
		if (!wakeOnSight && !activated && (o - target.e()) < activationRange && (o - target.e()) > -600) {

			activated = true;

			body.setType(bodyType);
			body.setActive(true);
			P0();
		} else if (!stunned && wakeOnSight && !activated
				&& Math.abs(o - GameState.instance.level.player.o) < 128) {
			activated = true;
			body.setType(bodyType);
			body.setActive(true);
			P0();
		} else if (activated) {

			if (turning || stunned) {
				if (stunned) {
					if (needsReset) {
						body.setTransform(body.getPosition(), restAngle);
						this.needsReset = false;
					}
					if (body.getLinearVelocity().b < 0) {
						body.setLinearVelocity(body.getLinearVelocity().a, body.getLinearVelocity().b * 1.1f);
					}
				}
			} else if (Math.abs(o - GameState.instance.level.player.o) > 1300 && movingRight) {
				stunned = true;
				body.setLinearVelocity(0, 0);
				b0 = false;
				d = false;
				f = true;
				body.setActive(false);
			} else if (!movingRight && (o - GameState.instance.level.player.o) < -1300) {
				stunned = true;
				body.setLinearVelocity(0, 0);
				b0 = false;
				d = false;
				f = true;
				body.setActive(false);
			} else {

				if (maxSpeed != 0) {
					// A nonzero .a that dropped to 0 means it was blocked; reverse at maxSpeed,
					// e.g. lastVelocityX 3.5 gives -maxSpeed.
					if (body.getLinearVelocity().a == 0 && lastVelocityX != 0) {
						if (movingRight) {
							if (!g0(target)) {
								s5.a_2 roll = GameState.instance.rollSound;
								if (roll != null) {
									roll.f();
								}
							}
						}
						body.setLinearVelocity(-maxSpeed * lastVelocityX / Math.abs(lastVelocityX),
								body.getLinearVelocity().b);
					}
				}
				if (body.getType() != BodyDef.BodyType.KinematicBody
						&& body.getType() != BodyDef.BodyType.StaticBody) {
					// On dynamic bodies, p rising by more than 2 with .b not positive triggers
					// L0(-1) unless stopped.
					if (p > lastY + 2 && body.getLinearVelocity().b <= 0) {
						if (!stopped) {
							L0(-1);
						}
					}

				}

				if ((body.getLinearVelocity().a) > 0) {
					A0(true);
				} else {
					A0(false);
				}

				if ((!X && body.getLinearVelocity().a > -maxSpeed)) {
					body.setLinearVelocity(-maxSpeed, body.getLinearVelocity().b);

				} else if ((X && body.getLinearVelocity().a < maxSpeed)) {
					body.setLinearVelocity(maxSpeed, body.getLinearVelocity().b);
				}

				if (movingRight) {
					if (body.getLinearVelocity().b < 0) {

						body.setLinearVelocity(body.getLinearVelocity().a, body.getLinearVelocity().b * 1.1f);
					}
				}
			}

			updateActive();
		}
		if (body != null) {
			if (body.getLinearVelocity().a != 0) {
				// Keeps the last nonzero value for the reversal check.
				lastVelocityX = body.getLinearVelocity().a;
			}
		}
		afterUpdate();
		this.lastY = p;
	}

	public abstract void updateActive();

}
