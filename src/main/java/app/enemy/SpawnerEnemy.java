/*
 * A persistent entity that rises and falls once and damages the player on contact. Once the level
 * has started and its x is less than 1200 ahead of the viewport, it pauses, marks itself spawned
 * and queues one Action after a random delay. That Action plays an up tween to 600, a down tween
 * back and a 1-second interval together. On every update, if it is not blocked by the level grid
 * and it overlaps the player within 0.8 of its width horizontally, it shrinks the player or ends
 * the level.
 */
package app.enemy;

import java.util.Random;

import app.timer.Action;
import app.action.ActionCallback;
import app.context.GameContext;
import app.core.GameState;
import app.entity.Container;
import app.entity.Entity;
import app.game.Level;
import app.texture.PageSet;
import app.input.InputEvent;
import app.action.IntervalAction;
import app.action.Movement;
import app.tween.MoveTween;
import app.modifier.ParallelAction;
import app.action.Action.ActionListener;
import app.view.Viewport;

public abstract class SpawnerEnemy extends Entity {
    /**
     * The viewport whose x the spawn distance is measured against.
     */
    public final Viewport body;
    /**
     * Set on the first qualifying update, so the rise is scheduled only once.
     */
    public boolean spawned;

    public SpawnerEnemy(float i, float j, PageSet s, GameContext ctx,
                        Viewport b) {
        super(i, j, s, ctx);
        this.persistent = true;
        this.setScale(1.1f, 1.1f);
        this.body = b;
        // Placed 150 below the given j.
        this.setY(j - 150);
        this.spawned = false;
        new Random();
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        GameState state = GameState.instance;
        // Example: x 3000 against viewport x 1900 gives 1100 < 1200 and triggers; any x behind the
        // viewport gives a negative difference and also triggers.
        if (state.level.started && (!this.spawned)
            && (this.x - this.body.getX()) < 1200) {
            this.pause(100);
            this.spawned = true;
            // The random float becomes the delay, in seconds, of the one-shot Action.
            float rand = state.random.nextFloat();
            this.addAction(new Action(rand, false, new ActionCallback() {
                public void onAction(Action a) {
                    // y is read when the Action fires, so the rise and fall come back to that
                    // height.
                    float target = SpawnerEnemy.this.y;
                    // Rotated back to 0 when the up tween starts, and 180 when it ends.
                    MoveTween up = new MoveTween(1.3f, target, 600f,
                                             new ActionListener() {
                            public void onEnd(InputEvent input, Object payload) {
                                SpawnerEnemy.this.setRotation(180);
                            }
                            public void onStart(Object payload) {
                                SpawnerEnemy.this.setRotation(0);
                            }
                        });
                    MoveTween down = new MoveTween(1.3f, 600f, target);
                    Movement move = new Movement(
                        new ParallelAction(up, down, new IntervalAction(1.0f)));
                    SpawnerEnemy.this.play(move);
                }
            }));
        }
        Level level = state.level;
        // A solid block in the occupancy grid at this spot skips the player check.
        if (this.isBlocked(level.occupancy)) return;
        if (!this.overlaps(level.player)) return;
        // Example: width 100 needs the player's x within 80 of this x.
        if (Math.abs(level.player.x - this.x) < 0.8f * this.width) {
            // No damage while the player's swappingSound or inputLocked flag is set.
            if (!level.player.swappingSound && !level.player.inputLocked) {
                // A shrink result of 0 ends the level, resuming the level music first if
                // there is one. Any other result only flashes the player.
                if (level.player.shrink() == 0) {
                    if (level.currentBgm != null) level.currentBgm.show();
                    level.endLevel(true, false);
                } else {
                    level.player.flashEffect();
                }
            }
        }
    }

    /** Whether a solid block of the level's grid stands where this one is. */
    public abstract boolean isBlocked(Container[][] blockers);
}
