/*
 * LevelExit is the goal at the end of a level; an integer kind chooses its scale, hitbox, sounds
 * and opening animation. Its static polygon body is built in the constructor and stays inactive
 * until onActivate. onActivate switches the level to boss music and schedules an ExitTimerCallback
 * and a PhaseController. Each hit counts the state down unless the exit is still flashing from an
 * earlier hit. While the counter stays above zero the exit flashes; at zero or below it plays its
 * opening sequence and attaches a LevelCompleteListener that finishes the level.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.callbacks.ExitTimerCallback;
import app.context.GameContext;
import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.game.Level;
import com.badlogic.gdx.math.Vector2;
import app.modifier.ColorValue;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.scene.PlayerEntity;
import app.texture.PageSet;
import app.timer.Action;
import app.view.Viewport;
import game.ui.SaveHolder;

import java.util.Random;

public abstract class LevelExit extends BaseEnemy {
    public long[] frames;
    public long[] frameDurations;
    public final boolean repeatable;
    public final int kind;
    public int state = 1;
    public final PlayerEntity player;
    public boolean activated2 = false;
    public boolean pendingStop;
    public int stepTimer;

    public final Level level;

    public abstract void onReset();

    public LevelExit(float x, float y, PageSet atlas, GameContext context, PhysicsWorld world,
                     BodyDef.BodyType bodyType, FixtureDef fixtureDef, Viewport viewport, int kind, PlayerEntity player, Level level) {
        super(x, y, atlas, context, 5, world, bodyType, fixtureDef, viewport);
        Random random = new Random();
        this.level = level;
        this.player = player;
        this.kind = kind;
        repeatable = true;

        setFrame(0);
        // Kinds 2 and 4 are drawn 20% larger, and kinds 7 and 8 are drawn 20% smaller.
        if (kind == 2 || kind == 4) this.setScale(1.2f, 1.2f);
        else if (kind == 7 || kind == 8) this.setScale(.8f, .8f);

        // w and h are half the sprite's width and height in physics units at 32 pixels per unit,
        // so a width of 64 gives w = 1.
        float w = width * 0.5f / 32f;
        float h = height * 0.5f / 32f;

        // The base box sits off centre: its bottom reaches 88% of the half height below the centre
        // and its sides reach 60% of the half width. Each kind then scales these values.
        float top = h * 3f / 5f;
        float bottom = -h * 4.4f / 5f;

        float left = -w * 3f / 5f;
        float right = w * 3f / 5f;

        // The hitbox outline depends on the exit kind.
        Vector2[] pt = null;

        if (kind == 1 || kind == 2) {
            pt = new Vector2[]{
                new Vector2(right * 6f / 5f, bottom),
                new Vector2(right * 6f / 5f, top * 0.7f),
                new Vector2(left * 6f / 5f, top * 0.7f),
                new Vector2(left * 6f / 5f, bottom)
            };

        } else if (kind == 3 || kind == 4) {
            pt = new Vector2[]{
                new Vector2(right, bottom),
                new Vector2(right, top * 0.7f),
                new Vector2(left, top * 0.7f),
                new Vector2(left, bottom)
            };
        } else if (kind == 5) {
            pt = new Vector2[]{
                new Vector2(right, bottom * 2f),
                new Vector2(right, top),
                new Vector2(left, top),
                new Vector2(left, bottom * 2f)
            };
        } else if (kind == 6) {
            pt = new Vector2[]{
                new Vector2(right, bottom * .9f),
                new Vector2(right, top * .9f),
                new Vector2(left, top * .9f),
                new Vector2(left, bottom * .9f)
            };
        } else {
            pt = new Vector2[]{
                new Vector2(right * 4f / 5f, bottom * 1.05f),
                new Vector2(right * 4f / 5f, top * 0.7f),
                new Vector2(left * 4f / 5f, top * 0.7f),
                new Vector2(left * 4f / 5f, bottom * 1.05f)
            };
        }

        // The body is created here rather than in createBody, which is left empty for this class.
        body = BodyFactory.createPolygonBody(world, this,
            pt, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding(new BodyBinding(this, body, true, false));
        body.setUserData(new SaveHolder(this));
        // Box2D leaves inactive bodies out of collision, so nothing touches the exit before
        // onActivate.
        body.setActive(false);
        body.setFixedRotation(true);
    }


    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
    }

    @Override
    public final void onHit() {
        super.onHit();
        // airborne is true during the flash after an earlier hit, and hits in that window do not
        // count down.
        if (!airborne)
            countdown();

        // At zero or below the exit opens: a kind-specific sound and frame timing are chosen,
        // sideways velocity is zeroed, collidable is cleared and the level is flagged open.
        if (stateCounter <= 0) {
            if (GameState.instance.finishSound != null)
                GameState.instance.finishSound.play();
            if (kind == 1 || kind == 2) {
                if (GameState.instance.doorSound != null)
                    GameState.instance.doorSound.play();

                // The durations cover frames 0 to 9; the first five are 0 ms and the final frame
                // lasts 2000 ms.
                frameDurations = new long[]{0, 0, 0, 0, 0, 150, 150, 150, 150, 2000};

            } else if (kind == 5 || kind == 6) {
                // Kinds 5 and 6 become dynamic, so physics can move them once they are open.
                body.setType(BodyDef.BodyType.DynamicBody);
                frameDurations = new long[]{0, 0, 0, 0, 0, 150, 150, 2000};

            } else if (kind == 3 || kind == 4) {
                if (GameState.instance.gateSound != null)
                    GameState.instance.gateSound.play();

                frameDurations = new long[]{0, 0, 0, 0, 0, 150, 150, 2000};

            } else if (kind == 7 || kind == 8) {
                frameDurations = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 150, 150, 150, 150, 2000};
            }
            stunned = true;
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
            clearActions();
            stopAll();
            setAlpha(1f);
            level.exitOpen = true;
            collidable = false;
            // The sequence runs from frame 0 to the last index of frameDurations without looping,
            // and LevelCompleteListener.onComplete carries out the level ending.
            LevelCompleteListener listener = new LevelCompleteListener(this);
            playSequence(frameDurations, 0, frameDurations.length - 1, false);
            addListener(listener);
        } else if (repeatable) {
            // airborne stays true until the flash movement ends, which is 5 rounds of two 0.1 s
            // color steps.
            airborne = true;
            addMovement(new Movement(
                new ParallelAction(
                    new ColorValue(0.1f, 1f, 0f),
                    new ColorValue(0.1f, 0f, 1f)),
                5,
                new app.action.Action.ActionListener<ActionEvent>() {
                    @Override
                    public void onStart(ActionEvent event) {
                    }

                    @Override
                    public void onEnd(InputEvent source, ActionEvent event) {
                        airborne = false;
                    }
                })
            );

        }
    }

    @Override
    public final void onActivate() {
        if (kind == 6)
            body.setType(BodyDef.BodyType.KinematicBody);
        body.setActive(true);
        GameState.instance.exitReached = true;

        // The level's own music is hidden before its reference is replaced with the boss
        // music. Otherwise the old one could no longer be reached to hide it.
        level.currentBgm.hide();
        level.currentBgm = GameState.instance.bossMusic;
        level.currentBgm.show();

        // ExitTimerCallback runs once after 0.6 s and PhaseController runs once after 0.8 s, and
        // exitOpen is cleared in between.
        addAction(new Action(0.6f, false, new ExitTimerCallback()));

        level.exitOpen = false;
        addAction(new Action(0.8f, false, new PhaseController(this)));

    }
}
