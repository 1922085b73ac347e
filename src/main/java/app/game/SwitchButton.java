/*
 * A touch area split into left and right halves that turns the player and shows which side is
 * held. phase records the held side, 0 for none, 1 for left and 2 for right. Actions 0 and 2
 * select a half, and action 1 resets the phase, stops the player and sets both switch frames to 0.
 */
package app.game;

import app.context.GameContext;
import input.TouchEvent;
import app.scene.PlayerEntity;
import shapes.FilledRect;

public final class SwitchButton extends FilledRect {
    public int phase = 0;

    public final Level game;

    public SwitchButton(Level game, GameContext ctx) {
        super(180f, 150f, 400f, 160f, ctx);
        this.game = game;
    }

    @Override
    public boolean onTouch(TouchEvent tracker, float x, float y) {
        switch (tracker.action) {
            case 0:
            case 2: {
                // x is compared with half this rectangle's width; the phase test means staying in
                // the same half does not repeat the frame change or updateAnimation, while
                // crossing to the other half does.
                if (x < width / 2f) {
                    if (phase == 2 || phase == 0) {
                        game.leftSwitch.frame = 0;
                        game.rightSwitch.frame = 1;
                        phase = 1;
                        PlayerEntity player = game.player;
                        player.facingRight = false;
                        player.actionPending = true;
                        player.updateAnimation();
                    }
                } else if (phase == 1 || phase == 0) {
                    game.leftSwitch.frame = 1;
                    game.rightSwitch.frame = 0;
                    phase = 2;
                    PlayerEntity player = game.player;
                    player.facingRight = true;
                    player.actionPending = true;
                    player.updateAnimation();
                }
            }
            break;
            case 1: {
                phase = 0;
                game.player.stopMovement();
                game.leftSwitch.frame = 0;
                game.rightSwitch.frame = 0;
            }
            break;
        }
        // Every touch is reported as consumed, including actions the switch ignores.
        return true;
    }
}
