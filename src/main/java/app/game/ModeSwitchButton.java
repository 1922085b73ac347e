/*
 * A button that moves the level's player into a pipe. A press (action 0) flips the player's frame,
 * and if the level allows entry it takes one of two paths: the ResetCallback path when insidePipe
 * is set, or the EnterCallback path otherwise. Both paths draw the pipe sprite over the player,
 * make the body kinematic, lock input, freeze the player and start a 1.5 second tween that sinks
 * the player 150 units. The callback receives the saved coordinates when the tween ends. A release
 * (action 1) restores the idle frame while a boost is still running.
 */
package app.game;

import app.core.GameState;
import app.scene.EnterCallback;
import app.scene.ResetCallback;

import com.badlogic.gdx.physics.box2d.BodyDef;

import app.audio.Sound;
import app.context.GameContext;
import input.TouchEvent;
import app.tween.MoveTween;
import app.texture.PageSet;
import app.sprite.Button;

public final class ModeSwitchButton extends Button {
    public final Level scene;

    public ModeSwitchButton(Level entity, float currentX, PageSet pages, GameContext context) {
        super(currentX, 20.0f, pages, context);
        this.scene = entity;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        super.onTouch(touchEvent, x, y);
        int i = touchEvent.action;
        Level entity = this.scene;
        if (i != 0) {
            // Action 1 refreshes the idle frame only when the player is not frozen and boostTimer
            // is positive; any other non-zero action does nothing.
            if (i == 1 && !entity.player.frozen && entity.player.boostTimer > 0) {
                entity.player.updateIdleFrame();
            }
        } else {
            entity.player.updateFlipFrame();
            if (entity.canEnter) {
                if (entity.insidePipe) {
                    // Setting zIndex 1 against 0 and then calling sortChildren puts the pipe
                    // sprite in front of the player as it sinks.
                    entity.pipeSprite.zIndex = 1;
                    entity.player.zIndex = 0;
                    entity.sortChildren();
                    PlayerCharacter player = entity.player;
                    float returnX = entity.returnX;
                    float pipeX = entity.pipeX;
                    float pipeY = entity.pipeY;
                    // Both paths set frozen before registering the tween, so a second press during
                    // the tween does not start another one.
                    if (!player.frozen) {
                        player.restoreSound();

                        Sound sound = GameState.instance.enterSound;
                        if (sound != null) {
                            sound.play();
                        }
                        // A kinematic Box2D body is not moved by gravity or forces, so only the
                        // tween moves the player.
                        player.body.setType(BodyDef.BodyType.KinematicBody);

                        player.inputLocked = true;
                        player.frozen = true;

                        // For example, a player at y 400 is tweened to y 250 over 1.5 seconds, and
                        // ResetCallback then gets pipeX, pipeY and returnX.
                        player.registerModifier(new MoveTween(1.5f, player.y, player.y - 150f, new ResetCallback(pipeX, pipeY, returnX, player, entity)));
                    }
                    // The size flag is set even when the tween was skipped; this path sets isBig
                    // to true and the other path sets it to false.
                    if (entity.toggleSizeOnEnter) {
                        entity.player.isBig = true;
                    }
                } else {
                    PlayerCharacter player = entity.player;
                    float entryX = entity.entryX;
                    float entryY = entity.entryY;
                    float pipeX = entity.pipeX;
                    if (!player.frozen) {
                        Sound sound2 = GameState.instance.enterSound;
                        if (sound2 != null) {
                            sound2.play();
                        }
                        player.body.setType(BodyDef.BodyType.KinematicBody);

                        // Unlike the other path, this one stops movement and flips the frame again
                        // before freezing, and it changes the z-order only when the player was not
                        // frozen.
                        player.stopMovement();
                        player.updateFlipFrame();
                        player.frozen = true;
                        player.inputLocked = true;

                        entity.pipeSprite.zIndex = 1;
                        entity.player.zIndex = 0;
                        entity.sortChildren();

                        player.registerModifier(new MoveTween(1.5f, player.y, player.y - 150f, new EnterCallback(entryX, entryY, pipeX, player, entity)));
                    }
                    if (entity.toggleSizeOnEnter) {
                        entity.player.isBig = false;
                    }
                }
            }
        }
        return true;
    }
}
