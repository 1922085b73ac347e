/*
 * Base for the player character. The constructor builds a Box2D body with a body fixture and a
 * foot fixture, creates a separate ground line body, and registers a PlayerBodyController that
 * drives movement each step. Its public flags (inputLocked, animating, frozen, swappingSound,
 * form, isBig, boostTimer) are shared with that controller and the listeners and callbacks in this
 * package. Form changes go through changeForm or shrink into rebuildFixture and transformTo, which
 * run scale or frame-toggle actions, hold the body still when it is in the air, and unlock input
 * after one second. Other methods choose animation frames, warp the player to a bar, swap music
 * for the spin attack, and start the end-of-level walk.
 */
package app.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import app.action.Action;
import app.action.ColorSwap;
import app.modifier.ColorValue;
import app.action.IntervalAction;
import app.tween.MoveTween;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.action.TintAction;
import app.audio.Sound;
import app.context.GameContext;
import app.core.GameState;
import app.entity.AnimatedEntity;
import app.sprite.Bar;
import app.entity.Entity;
import app.event.ActionEvent;
import app.game.PlayerCharacter;
import app.input.InputEvent;
import style.Alignment;
import ads.AdManager;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.action.ActionCallback;
import app.view.Viewport;
import shapes.FilledRect;

public abstract class PlayerEntity extends Entity {
    public boolean transitioning = false;
    public boolean actionPending = false;
    public boolean facingRight = true;
    public boolean animating = false;
    public int boostTimer = 0;
    public long elapsedTime = 0L;
    /**
     * Movement in the controller and stopMovement act only while this is positive; the constructor
     * and resetJumps set it to 2.
     */
    public int jumpCharges = 0;
    /**
     * Set by flashEffect, startSpinAttack, warpTo and transformTo; cleared by BusyResetCallback,
     * ExitTransitionCallback, restoreSound and transformTo's one-second timer.
     */
    public boolean inputLocked = false;
    /**
     * True while the spin attack's default track stands in for the level track; savedBgm holds the
     * level track to put back.
     */
    public boolean swappingSound = false;
    public boolean hurt = false;
    public boolean queuedSlide = false;
    public boolean dead = false;
    public AdManager savedBgm;
    public final int walkSpeed = 5;
    public final int boostSpeed = 8;
    /**
     * Doubles as the horizontal speed of a player that is not isBig; updateAnimation treats the
     * value 11 like spinning and picks idle durations.
     */
    public int animIndex = 11;
    /**
     * Scale for the smallest form; largeScale is for the larger forms and midScale is the squash
     * value; transformTo tweens between them.
     */
    public final float smallScale = 0.75f;
    public final float midScale = 0.55f;
    public final float largeScale = 0.9f;
    public boolean isBig = false;
    public boolean frozen = false;
    public boolean releaseFreeze = false;   // one-shot: restart the looping sequence even while busy
    public float squash = 1.0f;
    public boolean jumpBlocked = false;
    public boolean jumpInterrupted = false;
    public boolean jumpHeld = false;
    public boolean jumpLocked = false;

    /**
     * Duration tables handed to animate by updateAnimation and startWalking; the small tables have
     * nine entries and the big ones twenty, with the first twelve zero.
     */
    public final long smallIdleFrames[] = { 0,60,60,60,60,60,60,60,60 };
    public final long bigIdleFrames[] = { 0,0,0,0,0,0,0,0,0,0,0,0,60,60,60,60,60,60,60,60 };
    public final long smallWalkFrames[] = { 0,30,30,30,30,30,30,30,30 };
    public final long bigWalkFrames[] = { 0,0,0,0,0,0,0,0,0,0,0,0,30,30,30,30,30,30,30,30 };
    public final long smallJumpFrames[] = { 0,100,100,100,100,100,100,100,100 };
    public final long bigJumpFrames[] = { 0,0,0,0,0,0,0,0,0,0,0,0,100,100,100,100,100,100,100,100 };

    public boolean spinning = false;
    public int defaultSpeed = 20;
    public float carryVelocity = 0;
    public boolean shifting = false;
    public Vector2 savedVelocity = new Vector2();
    public boolean velocitySaved = false;

    public AdManager bgmTrack;

    /**
     * Keeps the current velocity, then makes the body kinematic and stops it, so it hangs in place
     * during a transform; velocitySaved tells the transform's end step to call unfreezeBody.
     */
    public static void freezeBody(PlayerEntity entity) {
        entity.velocitySaved = true;
        entity.savedVelocity = new Vector2(entity.body.getLinearVelocity());
        entity.body.setType(BodyDef.BodyType.KinematicBody);
        entity.body.setLinearVelocity(0, 0);
    }

    /**
     * Restores only the saved vertical speed; horizontal speed comes back as zero.
     */
    public static void unfreezeBody(PlayerEntity entity) {
        entity.body.setLinearVelocity(0, entity.savedVelocity.y);
        entity.body.setType(BodyDef.BodyType.DynamicBody);
        entity.velocitySaved = false;
    }

    /**
     * Applied only to fixtures built by rebuildFixture; the constructor's first fixture takes its
     * filter from playerDef.
     */
    public final short maskBits = 1995;
    public final short categoryBits = 2;

    public Body body;
    public Body groundLine;
    public Fixture bodyFixture;
    public final PhysicsWorld world;
    public Viewport scroller;
    /**
     * 0 is the small form; changeForm sets 1 or 2 and shrink resets it to 0; form 2 uses its own
     * frame numbers throughout.
     */
    public int form = 0;
    public PlayerBodyController updater;
    public final FilledRect shadowBody;

    public PlayerEntity(float x, float y, GameContext context, Viewport viewport, PhysicsWorld world, FixtureDef playerDef, FixtureDef lineDef, FixtureDef footDef, int variant) {
        super(x, y, GameState.instance.pagePlayer, context);
        this.world = world;
        this.form = variant;

        // A positive variant starts large at scale 0.9; otherwise the player starts small at 0.75
        // with squash 0.55.
        if (variant > 0) {
            this.setScale(0.9f);
        } else {
            this.setScale(0.75f);
            this.squash = 0.55f;
            this.visible = true;
            this.collidable = true;
        }

        this.shadowBody = new FilledRect(this.width / 2.0f, this.height / 2.0f - 10.0f, this.width * 0.5f, this.height * 0.7f, context);
        this.shadowBody.setRotation(0.0f);
        this.addChild(this.shadowBody);

        this.scroller = viewport;
        // the larger forms get a taller collision box
        final float y2 = (variant > 0) ? 0.56f : 0.0f;
        // Box sizes in world units: with width 64 and height 128, n is 1.2 and n2 is 1.8, so the
        // half-width is 0.408, the bottom is -1.764, and the top is 0 for the small form or 1.008
        // for larger ones.
        final float n = this.width * 0.6f / 32.0f;
        final float n2 = this.height * 0.45f / 32.0f;
        final float n3 = 0.0f + y2 * n2;

        Vector2[] bodyVertices = new Vector2[] {
                new Vector2(n * 1.7f/5, - n2 * 4.9f/5),
                new Vector2(n * 1.7f/5, + n3),
                new Vector2(- n * 1.7f/5, + n3),
                new Vector2(- n * 1.7f/5, - n2 * 4.9f/5)
        };
        final Body body_polygon = BodyFactory.createPolygonBody(world, this,
                bodyVertices,
                BodyDef.BodyType.DynamicBody, playerDef);
        // The first fixture is kept so that rebuildFixture can destroy it and swap in a resized
        // box.
        this.bodyFixture = body_polygon.getFixtureList().get(0);
        this.body = body_polygon;
        this.body.setUserData("player");
        // Fixed rotation keeps the box upright, and bullet mode gives this body continuous
        // collision.
        this.body.setFixedRotation(true);
        this.body.getFixtureList().get(0).setUserData("playerBody");
        this.body.setBullet(true);

        PolygonShape ps = new PolygonShape();
        // The foot box is 0.606 by 0.3125 world units in half-extents, centred 1.36 below the body
        // origin; Box2D copies the shape into the fixture, so it is disposed right after.
        ps.setAsBox(0.606f, 0.3125f, new Vector2(0f, -1.36f), 0f);
        footDef.shape = ps;
        final Fixture footFixture = this.body.createFixture(footDef);
        footFixture.setUserData("foot");
        ps.dispose();

        (this.groundLine = BodyFactory.createLineBody(world, 0.0f, 0.0f, 0.0f, 2000.0f, lineDef)).setUserData("line");
        // The ground line body just created is separate from the player body; syncLineToScroll and
        // the controller later move its x to the scroll position.
        final Body body2 = this.body;
        // The cast means every PlayerEntity must be a PlayerCharacter at runtime; otherwise
        // construction fails with ClassCastException.
        final PlayerCharacter character = (PlayerCharacter) this;
        this.updater = new PlayerBodyController(character, character, body2, viewport);
        world.addBinding(this.updater);
        this.scroller.target = this;
        this.jumpCharges = 2;
    }

    /**
     * Replaces the body fixture with a box sized from the current width and height, using the same
     * formulas as the constructor, and starts the matching transform: transformTo(1) when
     * shrinking, transformTo(0) when growing.
     */
    public final void rebuildFixture(final boolean isSmall) {
        this.body.destroyFixture(this.bodyFixture);
        float yOffset = isSmall ? 0.0f : (0.0f + 0.56f);

        if (isSmall) {
            this.transformTo(1);
        } else this.transformTo(0);

        final float w = this.width * 0.6f / 32.0f;
        final float h = this.height * 0.45f / 32.0f;
        final float topOffset = yOffset * h;


        Vector2[] placeholderVertices = new Vector2[] {
                new Vector2(w * 1.7f / 5, -h * 4.9f / 5),
                new Vector2(w * 1.7f / 5, topOffset),
                new Vector2(-w * 1.7f / 5, topOffset),
                new Vector2(-w * 1.7f / 5, -h * 4.9f / 5)
        };

        final PolygonShape shape = new PolygonShape();
        shape.set(placeholderVertices);
        final FixtureDef def = new FixtureDef();
        def.shape = shape;
        // The rebuilt fixture is solid, uses friction 1, does not bounce, and takes this class's
        // category and mask bits; it gets the same user data as the original fixture.
        final Filter filter = def.filter;
        filter.categoryBits = this.categoryBits;
        filter.maskBits = this.maskBits;
        def.isSensor = false;
        def.friction = 1.0f;
        def.restitution = 0.0f;
        this.bodyFixture = this.body.createFixture(def);
        this.bodyFixture.setUserData("playerBody");
        shape.dispose();
    }

    /**
     * Puts back the level music, locks input, freezes the player as a kinematic body at an offset
     * from the bar, then runs a two-second MoveTween whose end starts LaunchSequence with the
     * given duration and offsets.
     */
    public final void warpTo(final Bar targetBar,float duration,float xOffset,float yOffset) {
        this.restoreSound();
        this.inputLocked = true;
        final Sound warpSound = GameState.instance.balloonSound;
        if (warpSound != null) {
            warpSound.play();
        }
        this.frozen = true;
        this.body.setType(BodyDef.BodyType.KinematicBody);
        // stopMovement clears horizontal speed only while jump charges remain.
        this.stopMovement();
        float targetX;
        float targetY;
        // Example for form 0, a bar at (500, 300) and height 64: the target is (471, 305), so the
        // body goes to (14.72, 9.53), and the tween receives 900 minus (300 minus 305), which is
        // 905.
        if(this.form<1){
            targetX=targetBar.x-29.0f;
            targetY=targetBar.y-this.height/2.0f+37.0f;
        }else{
            targetX=targetBar.x-31.0f;
            targetY=targetBar.y-this.height/2.0f+16.0f;
        }

        this.body.setTransform(targetX/32.0f, targetY/32.0f, 0.0f);
        this.setY(targetY);
        this.setX(targetX);
        this.setFlipX(false);
        final Action action = new MoveTween(2.0f, this.y, 900.0f - (targetBar.y - this.y),new LaunchSequence((PlayerCharacter)this,duration,xOffset,yOffset));
        this.runAction(action);

    }

    /**
     * A big player gets a looping four-frame sequence at 120 ms per frame: frames 28 to 31 in form
     * 2, otherwise 24 to 27. It is started only when not busy, so a running sequence is not
     * restarted. Otherwise a dynamic body gets the single frame 20 in form 2 or 9 in other forms,
     * and a kinematic body keeps its frame.
     */
    public final void updateJumpFrame() {
        if (this.isBig) {
            if (this.form == 2) {
                final long[] frameDurations = { 120, 120, 120, 120 };
                if (!this.busy) {
                    this.playSequence(frameDurations, 28, 31, true);
                }
            } else {
                final long[] frameDurations = { 120, 120, 120, 120 };
                if (!this.busy) {
                    this.playSequence(frameDurations, 24, 27, true);
                }
            }
        } else if (this.body.getType() == BodyDef.BodyType.DynamicBody) {
            if (this.form == 2) {
                this.frame = 20;
            } else {
                this.frame = 9;
            }
        }
    }

    /**
     * Clears actionPending so the controller stops driving horizontal speed, resets a queued slide
     * to the idle frame (11 in form 2, 0 otherwise), and zeroes x velocity while keeping y;
     * nothing happens when no jump charges remain.
     */
    public final void stopMovement() {
        if (this.jumpCharges > 0) {
            this.actionPending = false;
            if (this.queuedSlide) {
                if (this.form == 2) {
                    this.setFrame(11);
                } else {
                    this.setFrame(0);
                }
            }
            this.body.setLinearVelocity(new Vector2(0.0f, this.body.getLinearVelocity().y));
        }
    }

    /**
     * Returns 1 after dropping any form above 0 back to 0, with a sound and a rebuilt small
     * fixture, and returns 0 with no effect if the player is already in form 0.
     */
    public final int shrink() {
        if (this.form > 0) {
            final Sound shrinkSound = GameState.instance.playerDecreaseSound;
            if (shrinkSound != null) {
                shrinkSound.play();
            }
            this.form = 0;
            this.rebuildFixture(true);
            return 1;
        }
        return 0;
    }

    /**
     * Ends the spin attack's music swap early: stops the default track, clears the flags, and
     * makes savedBgm the level's current track again and plays it; it does nothing unless
     * swappingSound is set.
     */
    public final void restoreSound() {
        if (this.swappingSound) {
            final GameState instance = GameState.instance;
            if (instance.defaultBgm != null) {
                instance.defaultBgm.stop();
            }
            this.swappingSound = false;
            this.inputLocked = false;
            instance.level.currentBgm = this.savedBgm;
            if (this.savedBgm != null) {
                this.savedBgm.play();
            }
        }
    }

    public final Body getBody() {
        return this.body;
    }

    /**
     * The sound plays for any value. Target 1 rebuilds a larger fixture, which also runs
     * transformTo(0). Target 2 keeps the fixture and only toggles frames. Any other value changes
     * nothing else.
     */
    public final void changeForm(final int targetForm) {
        final Sound changeFormSound = GameState.instance.mushroomCatchSound;
        if (changeFormSound != null) {
            changeFormSound.play();
        }
        if (targetForm == 1) {
            this.rebuildFixture(false);
            this.form = 1;
        } else if (targetForm == 2) {
            this.transformTo(2);
            this.form = 2;
        }
    }

    public final void updateIdleFrame() {
        if (this.form == 2) {
            this.frame = 11;
        } else {
            this.frame = 0;
        }
    }

    /**
     * A player that is not isBig and has a dynamic body gets the single frame 20 in form 2 or 9 in
     * other forms; a big one gets updateJumpFrame's looping sequence; a kinematic body keeps its
     * frame.
     */
    public final void updateWalkFrame() {
        if (!this.isBig) {
            if (this.body.getType() == BodyDef.BodyType.DynamicBody) {
                if (this.form == 2) {
                    this.frame = 20;
                } else {
                    this.frame = 9;
                }
            }
        } else if (this.body.getType() == BodyDef.BodyType.DynamicBody) {
            this.updateJumpFrame();
        }
    }

    public final void resetJumps() {
        this.jumpCharges = 2;
    }

    /**
     * Locks input and runs a pair of ColorValue modifiers with a count of 8; BusyResetCallback
     * unlocks input when this finishes.
     */
    public final void flashEffect() {
        this.inputLocked = true;
        final Action action = new Movement(new ParallelAction(new ColorValue(0.1f, 1.0f, 0.0f), new ColorValue(0.1f, 0.0f, 1.0f)), 8, new BusyResetCallback(this));
        this.runAction(action);
    }

    /**
     * Saves the level's current track in savedBgm, stops it, and plays the default track in its
     * place. Then it locks input and runs a color swap with a count of 50. ExitTransitionCallback
     * restores the level track when the swap ends, and restoreSound can restore it earlier.
     */
    public final void startSpinAttack() {
        final GameState instance = GameState.instance;
        this.savedBgm = instance.level.currentBgm;
        if (this.savedBgm != null) {
            this.savedBgm.stop();
        }
        instance.level.currentBgm = instance.defaultBgm;
        if (instance.defaultBgm != null) {
            instance.defaultBgm.play();
        }
        this.inputLocked = true;
        this.swappingSound = true;
        final Action action = new Movement(new ParallelAction(new ColorSwap(this.color, Alignment.CENTER), new ColorSwap(Alignment.CENTER, this.color)), 50, new ExitTransitionCallback((PlayerCharacter)this));
        this.runAction(action);
    }

    /**
     * Only acts while boostTimer is positive: frame 33 in form 2, otherwise 32.
     */
    public final void updateFlipFrame() {
        if (this.boostTimer > 0) {
            if (this.form == 2) {
                this.frame = 33;
            } else {
                this.frame = 32;
            }
        }
    }

    public final void updateAnimation() {

        // With boost active, charges left and no transform running, a duration table is chosen.
        // Big players use the jump table. Others use the idle table when animIndex is 11 or the
        // player is spinning, and the walk table otherwise. Form 2 takes the big tables and other
        // forms the small ones. For example, form 0, not big, animIndex 11 and boostTimer 1 give
        // smallIdleFrames.
        if (this.boostTimer >= 1 && this.jumpCharges > 0 && !this.animating) {
            if (this.form != 2) {
                if (this.isBig) {
                    this.animate(this.smallJumpFrames, null);
                }else
                if(this.animIndex==11 || this.spinning){
                    this.animate(this.smallIdleFrames, null);
                }else
                this.animate(this.smallWalkFrames, null);

            } else if (this.isBig) {
                this.animate(this.bigJumpFrames, null);
            }else
            if(this.animIndex==11 || this.spinning){
                this.animate(this.bigIdleFrames, null);
            }else
            this.animate(this.bigWalkFrames, null);
        } else if (this.isBig) {
            if (this.form == 2) {
                final long[] frameDurations = { 120, 120, 120, 120 };
                if (!this.busy || this.releaseFreeze) {
                    this.playSequence(frameDurations, 28, 31, false);
                    this.releaseFreeze = false;
                }
            } else {
                final long[] frameDurations = { 120, 120, 120, 120 };
                if (!this.busy || this.releaseFreeze) {
                    this.playSequence(frameDurations, 24, 27, false);
                    this.releaseFreeze = false;
                }
            }
        }

    }

    /**
     * Marks the player as animating and locks input, then runs the transform for targetState.
     * States 0 and 1 tween scale and squash between two TintActions with a count of 3. State 2
     * toggles between the two frame rows. Any other value only sets the flags and the unlock
     * timer.
     */
    public final void transformTo(final int targetState) {
        this.animating = true;
        this.inputLocked = true;
        // Aliases: fromScale 0.9, fromSquash 0.55, toScale 0.75 and toSquash 0.9; the local
        // largeScale hides the field and holds midScale, 0.55.
        final float fromScale = this.largeScale;
        final float fromSquash = this.midScale;
        final float toScale = this.smallScale;
        final float toSquash = this.largeScale;
        final float largeScale = this.midScale;
        if (targetState == 0) {

            final Action action = new Movement(new ParallelAction(new TintAction(fromScale, toScale, toSquash, largeScale), new TintAction(toScale, fromScale, largeScale, toSquash)), 3, new Action.ActionListener<ActionEvent>() {
                // animIndex is captured when the listener is created and put back at the end,
                // while onStart zeroes it, which halts small-form horizontal speed in the
                // controller for the duration.
                final int savedAnimIndex = PlayerEntity.this.animIndex;

                @Override
                public void onStart(final ActionEvent event) {
                    PlayerEntity.this.animIndex = 0;
                    // Frames 9 and 20 are the ones the jump and walk updaters give a dynamic body
                    // in the air, so in that case the body is frozen; any other frame is
                    // re-applied through setFrame.
                    if (9 != PlayerEntity.this.frame && 20!= PlayerEntity.this.frame) {
                        PlayerEntity.this.setFrame(PlayerEntity.this.frame);
                    } else {
                        PlayerEntity.freezeBody(PlayerEntity.this);
                    }
                }

                @Override
                public void onEnd(final InputEvent event, final ActionEvent action) {
                    if (PlayerEntity.this.velocitySaved) {
                        PlayerEntity.unfreezeBody(PlayerEntity.this);
                    }
                    PlayerEntity.this.animIndex = this.savedAnimIndex;
                    PlayerEntity.this.animating = false;
                    // Once the transform ends, animation is refreshed only if a move is pending
                    // and the player is not on one of those in-air frames.
                    if (9 != PlayerEntity.this.frame && 20 != PlayerEntity.this.frame && PlayerEntity.this.actionPending) {
                        PlayerEntity.this.updateAnimation();
                    }
                }
            });

            this.runAction(action);

        } else if (targetState == 1) {
            // Tweens when the player is not isBig or boost is active; otherwise the small scale
            // and squash are applied at once and releaseFreeze lets updateAnimation restart its
            // sequence even while busy.
            if (!this.isBig || this.boostTimer > 0) {
                final Action action = new Movement(new ParallelAction(new TintAction(toScale, fromScale, fromSquash, fromScale), new TintAction(fromScale, toScale, fromScale, fromSquash)), 3, new Action.ActionListener<ActionEvent>() {
                    final int savedAnimIndex = PlayerEntity.this.animIndex;

                    @Override
                    public void onStart(final ActionEvent event) {
                        PlayerEntity.this.animIndex = 0;
                        // drop back to the first frame row
                        final int baseFrame = PlayerEntity.this.frame % 11;
                        // Taking the frame modulo 11 maps 20 to 9, 11 to 0 and 33 to 0.
                        PlayerEntity.this.frame = baseFrame;
                        if (baseFrame != 9 && baseFrame != 20) {
                            PlayerEntity.this.setFrame(baseFrame);
                        } else {
                            PlayerEntity.freezeBody(PlayerEntity.this);
                        }
                    }

                    @Override
                    public void onEnd(final InputEvent event, final ActionEvent action) {
                        if (PlayerEntity.this.velocitySaved) {
                            PlayerEntity.unfreezeBody(PlayerEntity.this);
                        }
                        PlayerEntity.this.animIndex = this.savedAnimIndex;
                        PlayerEntity.this.animating = false;
                        if (9!= PlayerEntity.this.frame && 20 != PlayerEntity.this.frame && PlayerEntity.this.actionPending) {
                            PlayerEntity.this.updateAnimation();
                        }
                    }
                });
                this.runAction(action);
            } else {
                this.setScale(toScale);
                this.squash = fromSquash;
                this.visible = true;
                this.collidable = true;
                this.releaseFreeze = true;
                this.updateAnimation();
                this.animating = false;
            }
        } else if (targetState == 2) {
            // form is read before changeForm assigns it, so the switch from another form takes 5
            // steps and a repeat while already in form 2 takes 4.
            int steps = 5;
            if (form == 2) {
                steps = 4;
            }
            final Action action = new Movement(new IntervalAction(0.1f, new Action.ActionListener<ActionEvent>() {
                @Override
                public void onStart(final ActionEvent event) {
                    // toggle between the two frame rows
                    final AnimatedEntity entity = PlayerEntity.this;
                    // Every 0.1 s the frame moves by 11 and wraps at 22: 9 becomes 20 and back, 0
                    // becomes 11 and back.
                    entity.frame = (entity.frame + 11) % 22;
                }

                @Override
                public void onEnd(final InputEvent event, final ActionEvent action) {

                }
            }), steps, new Action.ActionListener<ActionEvent>() {
                final int savedAnimIndex = PlayerEntity.this.animIndex;

                @Override
                public void onStart(final ActionEvent event) {
                    PlayerEntity.this.animIndex = 0;
                    final AnimatedEntity entity = PlayerEntity.this;
                    if (entity.frame  != 9&& frame  != 20) {
                        PlayerEntity.this.setFrame(PlayerEntity.this.frame);
                    } else {
                        PlayerEntity.freezeBody(PlayerEntity.this);
                    }
                }

                @Override
                public void onEnd(final InputEvent event, final ActionEvent action) {
                    if (PlayerEntity.this.velocitySaved) {
                        PlayerEntity.unfreezeBody(PlayerEntity.this);
                    }
                    PlayerEntity.this.animIndex = this.savedAnimIndex;
                    PlayerEntity.this.animating = false;
                    if (9 != PlayerEntity.this.frame && 20 != PlayerEntity.this.frame && PlayerEntity.this.actionPending) {
                        PlayerEntity.this.updateAnimation();
                    }
                }
            });
            this.runAction(action);
        }
        // Whatever the state, input unlocks one second later; animating is cleared by the
        // listeners or by the immediate branch.
        this.addAction(new app.timer.Action(1.0f, false, new ActionCallback() {
            @Override
            public void onAction(final app.timer.Action action) {
                PlayerEntity.this.inputLocked = false;
            }
        }));
    }

    /**
     * Moves the ground line's x to the view's scrollX in world units and keeps its y, as the
     * controller does after scrolling.
     */
    public final void syncLineToScroll() {
        this.groundLine.setTransform(new Vector2(this.scroller.scrollX  / 32.0f, this.groundLine.getWorldCenter().y), 0.0f);
    }

    public int movementState;

    /**
     * The walk at the level's end: the body stays behind and no longer moves the sprite, which
     * faces right and plays its walking frames.
     */
    public final void startWalking() {
        // Removing the controller from the world's objects stops its per-step work, including
        // scrolling and the fall check, and an inactive body leaves the Box2D simulation.
        this.world.objects.remove(this.updater);
        this.body.setActive(false);
        this.facingRight = true;
        this.setFlipX(false);
        this.animate(this.form == 2 ? this.bigWalkFrames : this.smallWalkFrames, null);
    }

    /** The bounds reach down to the body's bottom, so the player meets what it stands on. */
    @Override
    public float[] getSceneBounds() {
        // Index 1 takes the smaller of its own value and y minus 0.45 of the height minus 2; for
        // example, y 100 and height 64 give 69.2.
        float[] bounds = super.getSceneBounds();
        bounds[1] = Math.min(bounds[1], y - height * 0.45f - 2.0f);
        return bounds;
    }

    /** Whether the player's bounds meet the platform's: it stands or rides on it. */
    public final boolean isStandingOn(ActionEvent platform) {
        return overlaps(platform);
    }

    /**
     * Same overlap test as isStandingOn.
     */
    public final boolean isRidingOn(ActionEvent platform) {
        return overlaps(platform);
    }
}
