/*
 * Moves a single platform in a zigzag that climbs four steps of segmentLength above a fixed base
 * height and then descends the same way. The constructor creates the body with its final type and
 * places it at startX. Update starts the platform once it enters a window around the viewport. At
 * each step boundary it reverses the horizontal velocity and snaps the body to startX or startX
 * plus one segment, through placeBody. stage counts the eight steps, and cyclic is false while the
 * platform descends. At the end of update, a player riding the platform is carried along, and a
 * queued slide is turned into a downward push once per descent.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.core.GameState;
import app.game.Level;
import app.game.OscillatingPlatform;
import app.game.PlayerCharacter;
import app.context.GameContext;
import app.entity.Entity;
import app.texture.PageSet;
import app.view.Viewport;
import app.physics.PhysicsWorld;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import com.badlogic.gdx.math.Vector2;

/**
 * A platform that climbs in steps of segmentLength, switching between two
 * x positions at each step, and then steps back down the same way.
 */
public abstract class SteppedPlatform extends Entity {

	public final Viewport viewport;
	public final BodyDef.BodyType bodyType;
	public final Body body;
	/**
	 * Height of each step and the horizontal distance between the two x positions.
	 */
	public final float segmentLength = 130.0f;

	public boolean triggered = false;
	public boolean started = false;
	/**
	 * True while climbing, false while descending; the slide handling in update reads it.
	 */
	public boolean cyclic = true;
	public float startX;
	public final float baseY;
	/**
	 * Step index from 0 to 7: stages 0 to 3 climb and stages 4 to 7 descend.
	 */
	public int stage = 0;

	public SteppedPlatform(float x, PageSet pageSet, GameContext context, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport, int level) {

		// Every stepped platform starts at y = 50, which also becomes baseY.
		super(x, 50.0f, pageSet, context);

		this.viewport = viewport;
		this.bodyType = bodyType;
		this.triggered = false;
		this.started = false;
		this.cyclic = true;

		this.visible = false;
		this.health = 0;
		// Health starts at 0 and is set only for a positive level: 3 in hard mode, else 4 on
		// multiples of 10, else level/20 (level 50 gives 2).
		if(level > 0) {
			if(GameState.instance.level.hardMode) {
				this.health = 3;
			} else {
				this.health = (level % 10 == 0) ? 4 : (level / 20);
			}
		}
		this.startX = x;
		this.baseY = 50.0f;
		this.body = BodyFactory.create(physicsWorld, this, bodyType, fixtureDef);
		this.solid = true;
		physicsWorld.add(new BodyBinding(this, this.body, true, true));
		this.body.setUserData("ground");
		// startX is taken after the 65 shift, so placeBody alternates between startX and startX +
		// 130.
		this.setX(this.x - 65.0f);
		this.startX = this.x;
		float spawnX = this.startX;
		float spawnY = this.y;

		this.body.setTransform((spawnX) / 32.0f, spawnY / 32.0f, 0);
	}


	/**
	 * True puts the body at startX and false at startX + segmentLength, keeping the current y.
	 */
	public final void placeBody(boolean offsetped) {
		float bodyBaseX = this.startX;
		if(offsetped) {
			this.body.setTransform((bodyBaseX) / 32.0f, this.y / 32.0f, 0);
		} else {
			this.body.setTransform((bodyBaseX + this.segmentLength) / 32.0f, this.y / 32.0f, 0);
		}
	}

	/**
	 * This is the core update function of the platform.
	 * 
	 */
	@Override
	public void update(float delta) {

		super.update(delta);
		GameState state = GameState.instance;
		boolean setupActive = state.level.started;
		Body bodyTarget = this.body;
		// Equal x and y speeds make each leg cover one segment across per segment of height, so
		// the corners land where placeBody puts them.
		float riseSpeed = 6.000f;
		float segmentHeight = this.segmentLength;
		float riseBaseY = this.baseY + segmentHeight;
		float riseTopY = this.baseY + segmentHeight * 2.000f;

		// Fires once, after the level has started, when x minus the viewport's x lies between -600
		// and 704.
		if(setupActive && !this.triggered && this.x - this.viewport.getX() < 704.000f && this.x - this.viewport.getX() > -600.000f) {
			this.triggered = true;
			bodyTarget.setType(this.bodyType);
			if(state.level.hardMode) {
				this.health = 3;
			}
			this.started = true;
			this.visible = true;
			bodyTarget.setLinearVelocity(riseSpeed, riseSpeed);
		}

		if(this.started) {
			float platformY = this.y;
			// With baseY 50, stage 0 ends in the band from 180 to 310. Later steps use the bands
			// from 310 to 440, from 440 to 570 and from 570 to 700, each matched only by its own
			// stage.
			if(platformY > riseBaseY && platformY < riseTopY && this.stage == 0) {
				bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
				this.stage = 1;
				this.placeBody(false);
			} else {
				riseBaseY = riseTopY;
				riseTopY = this.baseY + segmentHeight * 3.000f;
				if(platformY > riseBaseY && platformY < riseTopY && this.stage == 1) {
					bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
					this.stage = 2;
					this.placeBody(true);
				} else {
					riseBaseY = riseTopY;
					riseTopY = this.baseY + segmentHeight * 4.000f;
					if(platformY > riseBaseY && platformY < riseTopY && this.stage == 2) {
						bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
						this.stage = 3;
						this.placeBody(false);
					} else {
						riseBaseY = riseTopY;
						riseTopY = this.baseY + segmentHeight * 5.000f;
						// At the top step both velocity components flip, so the platform starts
						// down, and cyclic turns false.
						if(platformY > riseBaseY && platformY < riseTopY && this.stage == 3) {
							bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, -bodyTarget.getLinearVelocity().y);
							this.cyclic = false;
							this.stage = 4;
							this.placeBody(true);
						} else {
							riseBaseY = this.baseY + segmentHeight * 3.000f;
							riseTopY = this.baseY + segmentHeight * 2.000f;
							// The descent reuses the bands in reverse: stage 4 ends between 310
							// and 440, stage 5 between 180 and 310, and stage 6 between 50 and
							// 180.
							if(platformY < riseBaseY && platformY > riseTopY && this.stage == 4) {
								bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
								this.stage = 5;
								this.placeBody(false);
							} else {
								riseBaseY = this.baseY + segmentHeight * 2.000f;
								riseTopY = this.baseY + segmentHeight * 1.000f;
								if(platformY < riseBaseY && platformY > riseTopY && this.stage == 5) {
									bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
									this.stage = 6;
									this.placeBody(true);
								} else {
									riseBaseY = this.baseY + segmentHeight * 1.000f;
									riseTopY = this.baseY + segmentHeight * 0.000f;
									if(platformY < riseBaseY && platformY > riseTopY && this.stage == 6) {
										bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, bodyTarget.getLinearVelocity().y);
										this.stage = 7;
										this.placeBody(false);
									} else {
										riseBaseY = this.baseY + segmentHeight * 0.000f;
										riseTopY = this.baseY + segmentHeight * -1.000f;
										// Stage 7 ends between -80 and 50, below baseY. Both
										// components flip so the platform climbs again from stage
										// 0.
										if(platformY < riseBaseY && platformY > riseTopY && this.stage == 7) {
											bodyTarget.setLinearVelocity(-bodyTarget.getLinearVelocity().x, -bodyTarget.getLinearVelocity().y);
											this.cyclic = true;
											this.stage = 0;
											this.placeBody(true);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Player Attach
		Level playerLevel = ((OscillatingPlatform) this).level;
		// While the player rides this platform, is alive, has no action pending and stands high
		// enough, their x and body are moved along with it.
		if(playerLevel.player.isRidingOn((OscillatingPlatform)this)) {
			PlayerCharacter activePlayer = playerLevel.player;
			if(!activePlayer.actionPending) {
				if(((activePlayer.y - activePlayer.height / 2.0f) + ((OscillatingPlatform)this).height / 2.0f + 5.000f) > ((OscillatingPlatform)this).y && !activePlayer.dead) {
					activePlayer.setX(activePlayer.x + (((OscillatingPlatform)this).x - ((OscillatingPlatform)this).previousY));
					activePlayer.body.setTransform(new Vector2(activePlayer.x / 32.0f, activePlayer.y / 32.0f), 0);
				}
			}
		}
		// Pushes the riding player down at 6 during a descent once a slide is queued. reversed
		// stops a repeat push and is cleared whenever any part of the outer condition fails.
		if(!((OscillatingPlatform)this).cyclic && playerLevel.player.isRidingOn((OscillatingPlatform)this) && playerLevel.player.queuedSlide && !playerLevel.player.dead) {
			if(!((OscillatingPlatform)this).reversed && ((OscillatingPlatform)this).body.getLinearVelocity().y < 0.000f) {
				playerLevel.player.body.setLinearVelocity(new Vector2(0.000f, -6.000f));
				((OscillatingPlatform)this).reversed = true;
			}
		} else {
			((OscillatingPlatform)this).reversed = false;
		}
	}

}
