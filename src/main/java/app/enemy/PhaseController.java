/*
 * Reads the enemy's kind once and sets it up. Kinds 1, 2 and 5 only set speed, frames and a sound.
 * Kinds 3 and 4 add a per-frame ground updater plus a repeating charge that shares the
 * pendingStop, activated2, stepTimer and state flags with it. Kind 6 schedules a path slam out and
 * back, and kinds 7 and 8 add a repeating timer. Every handled kind sets stateCounter and picks
 * which GameState sound becomes currentBgm, except kinds 7 and 8. Any kind outside 1 to 8 matches
 * no branch, so nothing changes.
 */
package app.enemy;

import app.timer.Action;
import app.action.ActionCallback;
import compat.inputmethod.Callback;
import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action.ActionListener;
import app.action.IntervalAction;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.motion.PathAction;
import app.scene.PlayerEntity;
import app.update.Updatable;
import com.badlogic.gdx.math.Vector2;

// 按 kind 为敌人设定速度、动画、音乐和后续动作。
public final class PhaseController implements ActionCallback {

    /**
     * The enemy that every anonymous callback here, and the Left/RightPushCallback listeners, read
     * and change.
     */
    public final LevelExit enemy;

    public PhaseController(LevelExit enemy) {
        this.enemy = enemy;
    }

    @Override
    public void onAction(Action action) {
        LevelExit e = enemy;
        int type = e.kind;
        if (type == 1) {
            // Walk left and restart the boss BGM
            e.stateCounter = 7;
            e.frames = new long[]{100, 100, 100, 100, 100};
            e.animate(e.frames, null);
            e.body.setLinearVelocity(new Vector2(-9.0f, 0.0f));
            GameState gs = GameState.instance;
            // currentBgm was just pointed at bossBgm, so play and fadeOut act on one object, and
            // the null check covers a missing bossBgm.
            gs.currentBgm = gs.bossBgm;
            if (gs.currentBgm != null) {
                gs.currentBgm.play();
                gs.bossBgm.fadeOut();
            }

        } else if (type == 2) {
            // Walk left and restart the boss BGM
            e.stateCounter = 10;
            e.frames = new long[]{100, 100, 100, 100, 100};
            e.animate(e.frames, null);
            // Same setup as kind 1, but faster (-13 instead of -9) and with stateCounter 10.
            e.body.setLinearVelocity(new Vector2(-13.0f, 0.0f));
            GameState gs = GameState.instance;
            gs.currentBgm = gs.bossBgm;
            if (gs.currentBgm != null) {
                gs.currentBgm.play();
                gs.bossBgm.fadeOut();
            }

        } else if (type == 3) {
            // Walk left, then turn toward the player and leap on a repeating timer
            e.stateCounter = 8;
            e.frames = new long[]{80, 80, 80, 80};
            e.animate(e.frames, null);
            e.body.setLinearVelocity(new Vector2(-8.0f, 0.0f));
            GameState gs = GameState.instance;
            gs.currentBgm = gs.chaseBgm;
            // currentBgm now refers to chaseBgm, which is faded out but not played.
            if (gs.currentBgm != null) gs.currentBgm.fadeOut();

            // 离地时清掉 pendingStop；落地后若未在等待则重新播放动画
            e.addAction(new Updatable() {
                @Override
                public void update(float dt) {
                    // A nonzero vertical velocity means the enemy is airborne. A pending stop is
                    // then dropped and stepTimer reset to 4; otherwise the frame does nothing.
                    if (enemy.body.getLinearVelocity().y != 0.0f) {
                        if (!enemy.pendingStop) {
                            return;
                        }
                        enemy.pendingStop = false;
                        enemy.stepTimer = 4;
                        return;
                    } else if (enemy.pendingStop || enemy.activated2) {
                        return;
                    }
                    // Facing right (state 1) turns wake-on-sight back on in every grounded frame
                    // that reaches here.
                    if (enemy.state == 1) {
                        enemy.setWakeOnSight(true);
                    }
                    GameState gs = GameState.instance;
                    if (!enemy.player.dead) {
                        if (gs.chargeBgm != null) {
                            gs.chargeBgm.fadeOut();
                        }
                        if (gs.chaseBgm != null) gs.chaseBgm.fadeOut();
                    }
                    // The animation restarts on every grounded frame that gets this far, even when
                    // the player is dead.
                    enemy.animate(enemy.frames, null);
                }
            });
            // 1.5 秒后冲刺一次，循环推进
            e.addAction(new Action(1.5f, true, new ChargeStep(this)));

        } else if (type == 4) {
            // Like kind 3, with a shorter delay between leaps
            e.stateCounter = 12;
            e.frames = new long[]{80, 80, 80, 80};
            e.animate(e.frames, null);
            GameState gs = GameState.instance;
            gs.currentBgm = gs.chaseBgm;
            if (gs.currentBgm != null) {
                gs.currentBgm.fadeOut();
            }
            e.body.setLinearVelocity(new Vector2(-8.0f, 0.0f));

            // The same ground updater as kind 3, reading the same enemy flags.
            e.addAction(new Updatable() {
                @Override
                public void update(float dt) {
                    if (enemy.body.getLinearVelocity().y != 0.0f) {
                        if (!enemy.pendingStop) {
                            return;
                        }
                        enemy.pendingStop = false;
                        enemy.stepTimer = 4;
                        return;
                    } else if (enemy.pendingStop || enemy.activated2) {
                        return;
                    }
                    if (enemy.state == 1) {
                        enemy.setWakeOnSight(true);
                    }
                    GameState gs = GameState.instance;
                    if (!enemy.player.dead) {
                        if (gs.chargeBgm != null) {
                            gs.chargeBgm.fadeOut();
                        }
                        if (gs.chaseBgm != null) gs.chaseBgm.fadeOut();
                    }
                    enemy.animate(enemy.frames, null);
                }
            });
            // 1.5 秒后冲刺一次，循环推进
            e.addAction(new Action(1.5f, true, new ActionCallback() {
                @Override
                public void onAction(Action hold) {
                    PlayerEntity player = enemy.player;
                    if (player.dead) {
                        return;
                    }
                    // Later charges come 3.5 s apart, compared with 4.5 s in ChargeStep.
                    hold.delay = 3.5f;
                    // Same facing rule as ChargeStep: -1 when the player is to the left, otherwise
                    // 1 with wake-on-sight.
                    if (player.x < (float) enemy.x) {
                        enemy.state = -1;
                    } else {
                        enemy.state = 1;
                        enemy.setWakeOnSight(true);
                    }
                    enemy.pendingStop = false;
                    enemy.activated2 = true;
                    enemy.stepTimer = 4;
                    GameState gs = GameState.instance;
                    if (gs.chaseBgm != null) {
                        gs.chaseBgm.stop();
                    }
                    if (gs.alertSound != null) gs.alertSound.fadeOut();
                    enemy.body.setLinearVelocity((float) enemy.state * 0.001f, 0.0f);
                    // The follow-up half a second later is a Callback built from this controller
                    // and 18, where kind 3 uses ChargeEndStep instead.
                    enemy.addAction(new Action(0.5f, false, new Callback(PhaseController.this, 18)));
                }
            }));

        } else if (type == 5) {
            // Move left at speed 8, keeping the vertical velocity
            e.stateCounter = 8;
            GameState gs = GameState.instance;
            // This kind takes warningSound as currentBgm, and play then fadeOut act on it.
            gs.currentBgm = gs.warningSound;
            if (gs.currentBgm != null) {
                gs.currentBgm.play();
                gs.warningSound.fadeOut();
            }
            e.frames = new long[]{60, 60, 60, 60, 60};
            Vector2 vel = e.body.getLinearVelocity();
            // For example, a current velocity of (3, -2) becomes (-8, -2).
            e.body.setLinearVelocity(new Vector2(-8.0f, vel.y));
            e.animate(e.frames, null);

        } else if (type == 6) {
            // Follow a path out to the left and back again
            e.stateCounter = 8;
            e.frames = new long[]{80, 80, 80, 80};
            GameState gs = GameState.instance;
            // slamBgm becomes current but is not played here. Each path's listener fades it out
            // when that path starts.
            gs.currentBgm = gs.slamBgm;

            // The start position is captured once, so both paths are fixed points and do not
            // follow later moves of the enemy.
            float ox = e.x;
            float oy = e.y;

            // Arc of nine points from the start position to 700 units left of it
            PathAction firstPath = new PathAction(9);
            firstPath.add(ox, oy);
            firstPath.add(ox - 50.0f, oy - 100.0f);
            firstPath.add(ox - 100.0f, oy - 200.0f);
            firstPath.add(ox - 200.0f, oy - 300.0f);
            firstPath.add(ox - 350.0f, oy - 350.0f);
            firstPath.add(ox - 500.0f, oy - 300.0f);
            firstPath.add(ox - 600.0f, oy - 200.0f);
            firstPath.add(ox - 650.0f, oy - 100.0f);
            firstPath.add(ox - 700.0f, oy);


            // The same points in reverse order for the way back
            PathAction secondPath = new PathAction(firstPath.xs.length);
            // Starts at index 8, the last of the nine added points, and copies back down to index
            // 0.
            int i = 8;
            while (i >= 0) {
                secondPath.add(firstPath.xs[i], firstPath.ys[i]);
                i--;
            }
            // Each IntervalAction lasts 4.0. When one ends and the player lives, its listener adds
            // a PathAction: the first adds the outward path with LeftPushCallback, the second the
            // return path with RightPushCallback.
            ParallelAction slam = new ParallelAction(
                    new IntervalAction(4.0f, new ActionListener() {
                        public void onStart(Object payload) {
                            ActionEvent ae = (ActionEvent) payload;
                        }

                        public void onEnd(InputEvent payload, Object data) {
                            ActionEvent ae = (ActionEvent) data;
                            if (enemy.player.dead) return;
                            //  add slam movement
                            enemy.addMovement(new PathAction(firstPath, new LeftPushCallback(PhaseController.this)));
                        }
                    }),
                    new IntervalAction(4.0f, new ActionListener() {
                        public void onStart(Object payload) {
                            ActionEvent ae = (ActionEvent) payload;
                        }

                        public void onEnd(InputEvent payload, Object data) {
                            ActionEvent ae = (ActionEvent) data;
                            if (enemy.player.dead) return;
                            enemy.addMovement(new PathAction(secondPath, new RightPushCallback(PhaseController.this)));
                        }
                    })
            );
            e.addMovement(new Movement(slam));

            // Keep the physics body on the drawn position unless stunned
            e.addAction(new Updatable() {
                @Override
                public void update(float dt) {
                    if (!enemy.stunned) {
                        float px = (float) enemy.x;
                        float py = (float) enemy.y;
                        // Divides by 32, the same scale that FallingEnemy and LandingCheck use
                        // when syncing the body.
                        enemy.body.setTransform(px / 32.0f, py / 32.0f, 0.0f);
                    }
                }
            });
            e.animate(e.frames, null);

        } else if (type == 7) {
            // After 1.5 s, then every 4 s while the player is alive, call onReset
            e.frames = new long[]{160, 160};
            e.animate(e.frames, null);
            e.stateCounter = 8;
            e.addAction(new Action(1.5f, true, new ActionCallback() {
                @Override
                public void onAction(Action action) {
                    if (enemy.player.dead) return;
                    // Rewrites the delay so that every firing after the first comes 4 s later.
                    action.delay = 4.0f;
                    enemy.onReset();
                }
            }));

        } else if (type == 8) {
            e.frames = new long[]{160, 160};
            e.animate(e.frames, null);
            e.stateCounter = 10;
            // Repeats after 1.5 s through a Callback built from this controller and 17. Unlike
            // kind 7, its delay is not rewritten here.
            e.addAction(new Action(1.5f, true, new Callback(this, 17)));
            return;
        }
    }

}
