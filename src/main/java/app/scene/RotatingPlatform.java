/*
 * Builds a four-piece platform whose pieces travel clockwise around a fixed center on an
 * eight-cornered path, with a line drawn from each piece to the center. The constructor makes the
 * entity itself piece 0, left of the center, and creates three following pieces above, right of
 * and below the center, each with its own body. It then adds the ropes, those pieces and a center
 * image to the level. Nothing moves until update sees the level started and the platform inside a
 * window around the viewport. Every body then gets a velocity and a starting stage two apart from
 * its neighbour, so the pieces stay a quarter turn apart. On each later frame update redraws the
 * ropes and snaps any piece that has passed its next corner onto that corner, with the velocity
 * for the next leg.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.core.GameState;
import app.game.Level;
import app.game.PlayerCharacter;
import app.game.Level.RingLevelHook;
import app.context.GameContext;
import app.entity.AnimatedEntity;
import app.sprite.Bar;
import app.entity.Entity;
import app.entity.Container;
import app.modifier.Interpolator;
import app.action.Movement;
import app.texture.Atlas;
import app.texture.PageSet;
import app.view.Viewport;
import app.physics.PhysicsWorld;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import shapes.LineShape;
import layout.Alignment;
import com.badlogic.gdx.math.Vector2;

/**
 * Four pieces that travel on an eight-cornered path around a fixed center,
 * each joined to the center by a line. They start moving once the platform
 * comes into view.
 */
public abstract class RotatingPlatform extends Entity {

	/**
	 * Distance from the center to the four axis corners; the four diagonal corners sit two thirds
	 * of it along each axis, 133.3 off center for 200.
	 */
	private static final float ORBIT_RADIUS = 200.0f;
	/**
	 * Every leg's velocity has components of one and two thirds of this value, for example 7/3 and
	 * 14/3, so each leg runs at the same speed.
	 */
	private static final float ORBIT_SPEED = 7.0f;

	public final Viewport viewport;
	public final BodyDef.BodyType bodyType;
	/**
	 * Index 0 is this entity and 1 to 3 are following pieces; bodies, ropes and phases use the
	 * same indices.
	 */
	public final AnimatedEntity[] pieces = new AnimatedEntity[4];
	public final Body[] bodies = new Body[4];
	public final LineShape[] ropes = new LineShape[4];
	public final PlayerEntity rider;

	/**
	 * Set once, when the platform first enters the trigger window; it is never cleared.
	 */
	public boolean triggered = false;
	public boolean moving = false;
	public final float centerX;
	public final float centerY;
	public final float radius = ORBIT_RADIUS;
	public final float speed = ORBIT_SPEED;
	public final Body hub;
	/**
	 * Stage of each piece from 0 to 7. An even stage is the leg leaving an axis corner (0 left, 2
	 * top, 4 right, 6 bottom), and an odd stage is the leg leaving the next diagonal corner.
	 */
	public final int[] phases = new int[4];
	public final Level level;

	public RotatingPlatform(float x, float y, int level, GameContext context, BodyDef.BodyType bodyType, FixtureDef fixtureDef, PlayerEntity rider, Level placedLevel, Viewport viewport, PhysicsWorld physicsWorld, PageSet pageSet) {

		super(x, y, pageSet, context);

		this.viewport = viewport;
		this.level = placedLevel;
		this.bodyType = bodyType;
		this.triggered = false;
		this.moving = false;

		this.visible = false;

		// Health is set only for a positive level: 3 in hard mode, else 4 on multiples of 10, else
		// level/20. So level 30 gives 4, level 45 gives 2 and level 5 gives 0.
		if(level > 0) {
			if(GameState.instance.level.hardMode) {
				this.health = 3;
			} else {
				this.health = (level % 10 == 0) ? 4 : (level / 20);
			}
		}
		// Moves this entity to the left corner as piece 0; centerX and centerY keep the
		// constructor's x and y.
		this.setX(this.x - ORBIT_RADIUS);
		this.setScale(0.80f, 0.8f);
		this.centerX = x;
		this.centerY = y;

		// The hub is this entity's own body, so it also serves as bodies[0] and moves with piece
		// 0.
		this.hub = BodyFactory.create(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.add(new BodyBinding(this, this.hub, true, false));

		// Offsets of pieces 1 to 3 from the center: the top, right and bottom corners.
		float[] initialXs = new float[]{0.0f, ORBIT_RADIUS, 0.0f};
		float[] initialYs = new float[]{ORBIT_RADIUS, 0.0f, -ORBIT_RADIUS};

		this.bodies[0] = this.hub;
		this.pieces[0] = this;

		for(int pieceIndex = 0; pieceIndex < 3; pieceIndex++) {
			float pieceTargetX = this.centerX + initialXs[pieceIndex];
			float pieceTargetY = this.centerY + initialYs[pieceIndex];
			FollowingPlatform piece = new FollowingPlatform((RingLevelHook)this, pieceTargetX, pieceTargetY, pageSet, context, rider);

			piece.solid = true;
			piece.setScale(0.80f, 0.80f);
			this.pieces[pieceIndex + 1] = piece;
			Body pieceBody = BodyFactory.create(physicsWorld, piece, BodyDef.BodyType.StaticBody, fixtureDef);
			physicsWorld.add(new BodyBinding(piece, pieceBody, true, false));
			pieceBody.setUserData("ground");
			this.bodies[pieceIndex + 1] = pieceBody;
			if(level > 0) {
				if(GameState.instance.level.hardMode) {
					piece.health = 3;
				} else {
					piece.health = (level % 10 == 0) ? 4 : (level / 20);
				}
			}
		}

		Atlas atlas = GameState.instance.atlasPlatformCircle;
		Container hubImage = new Bar(x, y, atlas, context);

		Interpolator interpolator = new Interpolator(0.05f, 3.0f);

		hubImage.addMovement(new Movement(interpolator));
		this.solid = true;
		this.hub.setUserData("ground");
		this.rider = rider;
		// The hub takes the final body type at once, while pieces 1 to 3 stay static until update
		// triggers them.
		this.hub.setType(bodyType);

		// Adds each rope before its piece. Piece 0 is this entity and is not added here; the
		// center image is added after all of them.
		for(int pieceIndex = 0; pieceIndex < 4; pieceIndex++) {
			// Line from each piece to the center
			LineShape rope = new LineShape(pieces[pieceIndex].x, pieces[pieceIndex].y, this.centerX, this.centerY, 5.0f, context);

			rope.setAlignment(Alignment.CENTER);
			placedLevel.addEntity(rope);
			if(pieceIndex != 0) {
				placedLevel.addEntity(this.pieces[pieceIndex]);
			}
			this.ropes[pieceIndex] = rope;
		}
		placedLevel.addEntity(hubImage);
	}

	/**
	 * This is the core update function of the platform.
	 * 
	 */
	@Override
	public void update(float delta) {

		super.update(delta);
		
		boolean wasTriggered = this.triggered;
		AnimatedEntity[] pieceSet = this.pieces;
		float orbitSpeed = this.speed;
		int[] stages = this.phases;
		Body[] pieceBodies = this.bodies;

		// Fires once, after the level has started, when this entity's x minus the viewport's x
		// lies between -600 and 704. For example, with the viewport at 1000 the platform starts
		// once x is between 400 and 1704.
		if(!wasTriggered && GameState.instance.level.started && this.x - this.viewport.getX() < 704.000f && this.x - this.viewport.getX() > -600.0f) {
			this.triggered = true;

			// Velocity for the first leg from each starting corner. Piece 0 on the left moves by
			// (2.33, 4.67) toward the upper-left corner, and piece 1 at the top moves by (4.67,
			// -2.33) toward the upper-right.
			float[] speedXs = {orbitSpeed * 0.33333334f, orbitSpeed * 0.6666667f, orbitSpeed * -0.33333334f, orbitSpeed * -0.6666667f};
			float[] speedYs = {orbitSpeed * 0.6666667f, orbitSpeed * -0.33333334f, orbitSpeed * -0.6666667f, orbitSpeed * 0.33333334f};

			for(int pieceIndex = 0; pieceIndex < 4; pieceIndex++) {

				if ( GameState.instance.level.hardMode ) {
					pieceSet[pieceIndex].health = 3;
				}
				// Each body takes the configured type before it gets a velocity, since a static
				// Box2D body does not move.
				pieceBodies[pieceIndex].setType(this.bodyType);

				pieceBodies[pieceIndex].setLinearVelocity(speedXs[pieceIndex], speedYs[pieceIndex]);
				// Stages 0, 2, 4 and 6 match the left, top, right and bottom corners where the
				// pieces begin.
				stages[pieceIndex] = 0 + pieceIndex * 2;
			}

			this.moving = true;
			this.visible = true;
		}

		// Player Attach
		Level playerLevel = this.level;
		// Carries the player sideways while they ride piece 0.
		if(playerLevel.player.isRidingOn((RingLevelHook)this)) {
			PlayerCharacter activePlayer = playerLevel.player;
			if(!activePlayer.actionPending) {
				if(((activePlayer.y - activePlayer.height / 2.0f) + ((RingLevelHook)this).height / 2.0f + 5.000f) > ((RingLevelHook)this).y && !activePlayer.dead) {
					// Shifts the player by piece 0's horizontal travel since the last frame, then
					// moves the player's body to match, dividing the position by 32.
					activePlayer.setX(activePlayer.x + (((RingLevelHook)this).x - ((RingLevelHook)this).previousX));
					activePlayer.body.setTransform(new Vector2(activePlayer.x / 32.0f, activePlayer.y / 32.0f), 0);
				}
			}
		}
		// Runs every frame once moving is set; a piece whose position changes outside this path
		// can miss its corner test and keep its last velocity.
		if(this.moving)
		for(int pieceIndex = 0; pieceIndex < 4; pieceIndex++) {
			LineShape rope = this.ropes[pieceIndex];
			AnimatedEntity piece = pieceSet[pieceIndex];
			float ringTopY = this.centerY + this.radius;
			float ringRightX = this.centerX + this.radius;
			float ringBottomY = this.centerY - this.radius;
			float diagInset = this.radius * 0.6666667f;
			PlayerEntity linkedPlayer = this.rider;

			// Moves the rope to the piece's current position, before any snap this frame.
			rope.setEndpoints(piece.x, piece.y, this.centerX, this.centerY);

			// The path has eight corners; at each one the piece is snapped onto
			// the corner and sent toward the next.
			if ( piece.y > ringTopY && piece.x > this.centerX && stages[pieceIndex] == 1) {
				// Stage 1 ends once the piece is above the top corner and right of center.
				// Snapping it onto the corner removes the frame's overshoot before it turns
				// down-right toward the upper-right corner.
				pieceBodies[pieceIndex].setTransform(this.centerX / 32.0f, ringTopY / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * 0.6666667f, orbitSpeed * -0.33333334f);
				// A player riding this piece with a slide queued takes the new vertical velocity
				// and keeps their horizontal one.
				if ( linkedPlayer.isRidingOn(pieceSet[pieceIndex]) && linkedPlayer.queuedSlide && !linkedPlayer.dead ) {
					linkedPlayer.body.setLinearVelocity(new Vector2(linkedPlayer.body.getLinearVelocity().x, orbitSpeed * -0.33333334f));
				}
				stages[pieceIndex] = 

				2;
			} else if ( piece.y < this.centerY && piece.x > ringRightX && stages[pieceIndex] == 3) {
				// Stage 3 ends past the right corner, and the piece turns down-left toward the
				// lower-right corner.
				pieceBodies[pieceIndex].setTransform(ringRightX / 32.0f, this.centerY / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * -0.33333334f, orbitSpeed * -0.6666667f);
				if ( linkedPlayer.isRidingOn(pieceSet[pieceIndex]) && linkedPlayer.queuedSlide && !linkedPlayer.dead ) {
					linkedPlayer.body.setLinearVelocity(new Vector2(linkedPlayer.body.getLinearVelocity().x, orbitSpeed * -0.6666667f));
				}
				stages[pieceIndex] = 

				4;
			} else if ( piece.y < ringBottomY && piece.x < this.centerX && stages[pieceIndex] == 5) {
				// Stage 5 ends past the bottom corner, and the piece heads up-left; this corner
				// and the left one do not adjust the rider's velocity.
				pieceBodies[pieceIndex].setTransform(this.centerX / 32.0f, ringBottomY / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * -0.6666667f, orbitSpeed * 0.33333334f);
				stages[pieceIndex] = 

				6;
			} else if ( piece.y > this.centerY && piece.x < centerX - this.radius && stages[pieceIndex] == 7) {
				// Stage 7 ends past the left corner and wraps to stage 0, closing the loop.
				pieceBodies[pieceIndex].setTransform((centerX - this.radius) / 32.0f, this.centerY / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * 0.33333334f, orbitSpeed * 0.6666667f);
				stages[pieceIndex] = 

				0;
			} else if ( piece.y > diagInset + this.centerY && piece.x > this.centerX - diagInset && stages[pieceIndex] == 0) {
				// Stage 0 ends past the upper-left corner, and the piece heads right and slightly
				// up toward the top corner.
				pieceBodies[pieceIndex].setTransform((this.centerX - diagInset) / 32.0f, (diagInset + this.centerY) / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * 0.6666667f, orbitSpeed * 0.33333334f);
				if ( linkedPlayer.isRidingOn(pieceSet[pieceIndex]) && linkedPlayer.queuedSlide && !linkedPlayer.dead ) {
					linkedPlayer.body.setLinearVelocity(new Vector2(linkedPlayer.body.getLinearVelocity().x, orbitSpeed * 0.33333334f));
				}
				stages[pieceIndex] = 

				1;
			} else if ( piece.y < diagInset + this.centerY && piece.x > diagInset + this.centerX && stages[pieceIndex] == 2) {
				// Stage 2 ends past the upper-right corner, and the piece turns steeply down
				// toward the right corner.
				pieceBodies[pieceIndex].setTransform((diagInset + this.centerX) / 32.0f, (diagInset + this.centerY) / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * 0.33333334f, orbitSpeed * -0.6666667f);
				if ( linkedPlayer.isRidingOn(pieceSet[pieceIndex]) && linkedPlayer.queuedSlide && !linkedPlayer.dead ) {
					linkedPlayer.body.setLinearVelocity(new Vector2(linkedPlayer.body.getLinearVelocity().x, orbitSpeed * -0.6666667f));
				}
				stages[pieceIndex] = 
				3;
			} else if ( piece.y < centerY - diagInset && piece.x < (this.radius * 0.6666667f) + this.centerX && stages[pieceIndex] == 4) {
				// Stage 4 ends past the lower-right corner, and the piece heads left and down
				// toward the bottom corner.
				pieceBodies[pieceIndex].setTransform(((this.radius * 0.6666667f) + this.centerX) / 32.0f, (centerY - diagInset) / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * -0.6666667f, orbitSpeed * -0.33333334f);
				if ( linkedPlayer.isRidingOn(pieceSet[pieceIndex]) && linkedPlayer.queuedSlide && !linkedPlayer.dead ) {
					linkedPlayer.body.setLinearVelocity(new Vector2(linkedPlayer.body.getLinearVelocity().x, orbitSpeed * -0.33333334f));
				}
				stages[pieceIndex] = 
				5;
			} else if ( piece.y > centerY - diagInset && piece.x < centerX - diagInset && stages[pieceIndex] == 6) {
				// Stage 6 ends past the lower-left corner, and the piece turns steeply up toward
				// the left corner.
				pieceBodies[pieceIndex].setTransform((centerX - diagInset) / 32.0f, (centerY - diagInset) / 32.0f, 0);
				pieceBodies[pieceIndex].setLinearVelocity(orbitSpeed * -0.33333334f, orbitSpeed * 0.6666667f);
				stages[pieceIndex] = 
				7;
			}
		}
	}
}
