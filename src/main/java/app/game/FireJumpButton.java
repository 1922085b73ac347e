/*
 * Turns touches on one control into fire and jump moves. onTouch reads the event's action code and
 * local x, updates phase, pending and ready, swaps the frames of the level's two button sprites
 * and queues one-shot or repeating timers on itself. The fire half launches the first inactive
 * PlayerBullet from the level's pool. The jump half sets the player's vertical speed and adds a
 * 0.01 s loop that keeps the rise going while the jump is held. pending ties the delayed pose
 * timers together: fire sets it so the 0.7 s callback acts, and release and jump clear it so that
 * one 3.5 s callback acts.
 */
package app.game;

import app.core.GameState;
import app.scene.FlagResetCallback;
import app.scene.VelocityStateAction;

import com.badlogic.gdx.physics.box2d.Body;

import app.audio.Sound;
import app.context.GameContext;
import app.entity.Container;
import com.badlogic.gdx.math.Vector2;
import input.TouchEvent;
import app.tween.MoveTween;
import shapes.FilledRect;
import app.timer.Action;
import app.action.ActionCallback;
import app.sprite.Bar;

/**
 * Touch control split in half: left fires, right jumps. phase holds the last half used: 0 after
 * release, 1 after fire, 2 after jump.
 */
public final class FireJumpButton extends FilledRect {
    /**
     * The level whose player, projectile pool and button sprites each touch changes.
     */
    public final Level level;
    public int phase = 0;

    /**
     * Gates the delayed pose timers. The 0.7 s fire callback acts only while it is true; each 3.5
     * s idle callback acts only while it is false, and then sets it.
     */
    public boolean pending = false;
    /**
     * Allows one projectile per release; firing clears it and action 1 sets it again.
     */
    public boolean ready = true;

    public FireJumpButton(Level entity, GameContext g) {
        super(1020.0f, 110.0f, 360.0f, 160.0f, g);
        this.level = entity;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        int i = touchEvent.action;
        Level entity = this.level;
        // Action 1 resets state and arms the idle timer, action 2 is handled like action 0, other
        // actions are consumed unchanged.
        if (i != 0) {
            if (i == 1) {
                this.ready = true;
                this.phase = 0;

                // Both button sprites go back to their resting tile 0.
                entity.jumpButtonSprite.frame = 0;
                entity.attackButtonSprite.frame = 0;

                // Cancels every timer on this button, including the repeating jump-hold timer.
                this.clearTimers();
                this.pending = false;
                // After 3.5 s with pending false, sets animIndex 11 unless it is 0, then sets
                // pending so it runs once.
                this.registerTimer(new Action(3.5f, false, new ActionCallback() {
                    @Override
                    public final void onAction(Action timer) {
                        if (!pending) {
                            PlayerCharacter player = level.player;
                            if (player.animIndex != 0) {
                                player.animIndex = 11;
                            }
                            if (player.actionPending) {
                                player.updateAnimation();
                            }
                            pending = true;
                        }
                    }
                }));
                // The release is consumed whether or not the timer later acts.
                return true;
            } else if (i != 2) {
                // Action codes other than 0, 1 and 2 are consumed with no change.
                return true;
            }
        }
        // The left half fires a projectile, the right half jumps.
        if (x < this.width / 2.0f) {
            int currentPhase = this.phase;
            // Fire needs phase 0 or 2, so sliding within the fire half (code 2 while phase is
            // already 1) does nothing more.
            if (currentPhase == 2 || currentPhase == 0) {
                entity.jumpButtonSprite.frame = 0;
                entity.attackButtonSprite.frame = 1;

                // Drops earlier timers, stopping any jump-hold loop, before arming the 0.7 s fire
                // pose.
                this.clearTimers();

                // pending true lets the 0.7 s callback act unless a release or a jump clears it
                // first.
                this.phase = 1;
                this.pending = true;
                this.registerTimer(new Action(0.7f, false, new ActionCallback() {
                    @Override
                    public final void onAction(Action timer) {
                        // Acts only if no release or jump cleared pending within the 0.7 s; a big
                        // player is left as it is.
                        if (pending) {
                            PlayerCharacter playerCharacter = level.player;
                            if (!playerCharacter.isBig) {
                                if (playerCharacter.animIndex != 0) {
                                    playerCharacter.animIndex = 18;
                                }
                                if (playerCharacter.actionPending) {
                                    playerCharacter.updateAnimation();
                                }
                            }
                        }
                    }
                }));
                // Only form 2 shoots, once per release; ready is cleared even when every
                // projectile is active.
                if (entity.player.form == 2 && this.ready) {
                    this.ready = false;
                    // Uses the first inactive body in the pool; with none free, nothing fires.
                    for (int index = 0; index < entity.projectiles.size(); index++) {
                        Body body = entity.projectiles.get(index).body;
                        if (!body.isActive()) {
                            PlayerCharacter player = entity.player;
                            // The shooting tile shows for 0.16 s unless the player is big with
                            // boostTimer not 1.
                            if (!player.isBig || player.boostTimer == 1) {
                                // The tile shown before the shot is handed to the 0.16 s
                                // VelocityStateAction. That action is queued on the player's own
                                // timers, so a later clearTimers on this button does not cancel
                                // it.
                                int previousTile = player.frame;
                                player.actionPending = false;
                                if (player.form == 2) {
                                    player.frame = 21;
                                } else {
                                    player.frame = 10;
                                }
                                player.registerTimer(new Action(0.16f, false, new VelocityStateAction(player, previousTile)));
                            }
                            // A null sound is skipped and the shot still fires.
                            Sound sound = entity.container.shotSound;
                            if (sound != null) {
                                sound.play();
                            }
                            // The pooled shot is shown, its body is activated, and it is drawn at
                            // 0.8 scale and faced right before the facing check below.
                            entity.projectiles.get(index).visible = true;
                            body.setActive(true);
                            entity.projectiles.get(index).setScale(0.8f, 0.8f);
                            entity.projectiles.get(index).setFlipped(false);
                            // offset is both the spawn distance toward the facing side and the
                            // horizontal speed.
                            float offset = 25.0f;
                            // A player facing left (flippedX) mirrors the shot and makes offset
                            // -25, so the shot spawns 25 to the left and travels left at 25.
                            if (entity.player.flippedX) {
                                entity.projectiles.get(index).setFlipped(true);
                                offset = -25.0f;
                            }
                            Container container = entity.player;
                            // Body coordinates are sprite coordinates divided by 32: x 320 with
                            // offset 25 gives 10.78.
                            body.setTransform((container.x + offset) / 32.0f, container.y / 32.0f, 0.0f);
                            // speed mirrors the body velocity set below. busy false and frame 0
                            // stop any running animation and show the first tile.
                            entity.projectiles.get(index).active = true;
                            entity.projectiles.get(index).speed = offset;
                            entity.projectiles.get(index).busy = false;
                            entity.projectiles.get(index).frame = 0;
                            body.setLinearVelocity(offset, 0.0f);
                            entity.projectiles.get(index).getClass();
                            // Only one pooled shot is used per touch.
                            return true;
                        }
                    }
                    // With every shot active, the touch is used up, and ready stays false until
                    // the next release.
                    return true;
                }
            }
        } else {
            int currentPhase = this.phase;
            // Jump needs phase 0 or 1 and jumpBlocked false; a move within the right half while
            // phase is 2 does nothing more.
            if ((currentPhase == 1 || currentPhase == 0) && !entity.player.jumpBlocked) {
                entity.jumpButtonSprite.frame = 1;
                entity.attackButtonSprite.frame = 0;

                this.phase = 2;
                // Existing timers are kept here, unlike the fire path.
                this.pending = false;
                // Repeated jumps can queue several of these timers. The first to run sets pending,
                // so the rest do nothing unless pending is cleared again.
                this.registerTimer(new Action(3.5f, false, new ActionCallback() {
                    @Override
                    public final void onAction(Action timer) {
                        if (!pending) {
                            PlayerCharacter playerCharacter = level.player;
                            if (playerCharacter.animIndex != 0) {
                                playerCharacter.animIndex = 11;
                            }
                            if (playerCharacter.actionPending) {
                                playerCharacter.updateAnimation();
                            }
                            pending = true;
                        }
                    }
                }));
                // Repeats every 0.01 s: while held, under 163 units above takeoff and rising
                // faster than 3, vertical speed is reset to defaultSpeed.
                this.registerTimer(new Action(0.01f, true, new ActionCallback() {
                    @Override
                    public final void onAction(Action timer) {
                        PlayerCharacter playerCharacter = level.player;
                        if (!playerCharacter.isBig
                                && !playerCharacter.jumpBlocked
                                && !playerCharacter.jumpInterrupted
                                && playerCharacter.jumpHeld
                                && playerCharacter.y - playerCharacter.carryVelocity < 163.0f
                                && playerCharacter.body.getLinearVelocity().y > 3.0f) {
                            // Reached only below the height limit: a takeoff at y 96 keeps
                            // resetting the speed until y reaches 259.
                            Body body = playerCharacter.body;
                            body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, playerCharacter.defaultSpeed));
                        }
                    }
                }));
                PlayerCharacter player = entity.player;
                // Big players get a fixed jump at vertical speed 17 plus a rising effect.
                if (player.isBig) {
                    float spawnX = player.x;
                    float effectX;
                    if (player.flippedX) {
                        // The effect sits a third of the width toward the facing side: x 300,
                        // width 90 gives 270 flipped, 330 otherwise.
                        spawnX -= player.width / 3.0f;
                        effectX = spawnX;
                    } else {
                        effectX = (player.width / 3.0f) + spawnX;
                    }
                    GameState app = GameState.instance;
                    // The effect starts at the player's top edge and is attached to GameState's
                    // level, not to this button, so this button's timers do not govern it.
                    Bar effect = new Bar(effectX, player.y + player.height, app.atlasSwimBubble, app.gameContext);
                    effect.detached = true;
                    // A 2 s MoveTween runs between player.y and player.y + 600, with
                    // FlagResetCallback given the player and the effect.
                    effect.registerModifier(new MoveTween(2.0f, player.y, player.y + 600.0f, new FlagResetCallback(player, effect)));
                    effect.setScale(0.9f, 0.9f);
                    app.level.attachChild(effect);
                    Body body2 = entity.player.body;
                    // Only the vertical speed changes; the horizontal speed is kept.
                    body2.setLinearVelocity(new Vector2(body2.getLinearVelocity().x, 17));
                    player.updateJumpFrame();
                    Sound sound2 = app.jumpWaterSound;
                    if (sound2 != null) {
                        sound2.play();
                    }
                } else if (player.boostTimer < 1 && player.elapsedTime > 0) {
                    player.jumpHeld = false;
                } else if (player.elapsedTime == 0 && player.boostTimer > 0 && player.jumpCharges > 0) {
                    // Stores the takeoff y; the hold loop measures its 163-unit limit from here.
                    player.carryVelocity = player.y;
                    player.hurt = true;
                    Body body3 = player.body;
                    // The launch speed is defaultSpeed, the same value the hold loop keeps
                    // restoring.
                    body3.setLinearVelocity(new Vector2(body3.getLinearVelocity().x, player.defaultSpeed));
                    // elapsedTime leaves 0 here, so further jump touches fail this branch until
                    // elapsedTime is 0 again.
                    player.elapsedTime++;
                    player.jumpHeld = true;

                    Sound sound = GameState.instance.jumpSound;
                    if (sound != null) {
                        sound.play();
                    }
                }
            }
        }
        // Every touch that reaches here is consumed, whether or not anything changed.
        return true;
    }
}
