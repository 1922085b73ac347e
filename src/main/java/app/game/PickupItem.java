/*
 * Block that pays out once when the player strikes it from below. onLanded first checks
 * visibility, level.grounded, the collected flag, overlap, non-negative vertical velocity and then
 * position. On success it claims grid cells or registers as an entity, turns non-solid and
 * visible, and branches on the region's content string. Coins update the count, HUD, sounds and
 * score directly. Balloon, mushroom, star and diamond names spawn items whose own step methods
 * award score or a form change when touched. Finally it counts a hidden block and stores a
 * hiddenFound preference.
 */
package app.game;

import android.content.SharedPreferences;

import app.audio.Sound;
import app.context.GameContext;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.texture.PageSet;
import app.core.GameState;
import app.map.ValueEntry;
import app.map.ValueList;
import app.map.BlockSpec;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.trigger.TriggerBody;
import app.pickup.CoinPopup;
import app.body.BouncingPickup;
import app.body.SlidingPickup;
import app.scene.GroundedEntity;
import app.scene.PlayerEntity;
import app.action.ActionCallback;
import app.action.Action;
import app.tween.MoveTween;
import app.modifier.ParallelAction;
import app.action.Movement;
import app.action.TintAction;
import app.sprite.Bar;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Block the player hits from below. The first hit gives out what the region's content entry
 * names, and a coin for "coin".
 */
public final class PickupItem extends GroundedEntity {

    public final Level level;
    /**
     * Map region whose entries list supplies the content name, read from index 1.
     */
    public final BlockSpec region;
    /**
     * Grid column and row; a hit claims occupancy cells [columns][rows] through [columns + 1][rows
     * + 1].
     */
    public final int columns;
    public final int rows;
    /**
     * Set before any payout, so every later call returns at the first check. Nothing here clears
     * it.
     */
    public boolean collected = false;

    public PickupItem(float x, float y, int columns, int rows, GameContext gameContext, FixtureDef fixtureDef, Level level, PhysicsWorld physicsWorld, BlockSpec region, PageSet sprites) {
        super(x, y, sprites, gameContext, physicsWorld, fixtureDef);
        this.level = level;
        this.region = region;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public final void onLanded() {
        // Every condition must hold for a hit. The block must be visible in level.settings, the
        // level grounded, the block not yet paid out, the player overlapping it, and the player's
        // y velocity 0 or above.
        if (!isVisibleIn(level.settings) || !level.grounded || collected || !level.player.overlaps(this) || !(level.player.body.getLinearVelocity().y >= 0.0F)) {
            return;
        }
        PlayerCharacter player = level.player;
        // The player has to hit the block from below and roughly centred under it
        if (!(player.height / 3.0F * player.scaleY + (player.y - player.height / 2.0F) < y - 32.0F) || !(Math.abs(player.x - x) <= 16.0F) || level.player.dead) {
            return;
        }
        // Both flags are set before anything spawns. This block pays out once, and grounded
        // stays false until the player lands.
        collected = true;
        // With grounded false, every PickupItem's onLanded returns at its first check until
        // something sets it true again.
        level.grounded = false;
        // Without the grid, the block claims its 2x2 occupancy cells and registers itself as an
        // entity.
        if (!level.useGrid) {
            // Mark the 2x2 grid cells covered by this block as taken
            try {
                // A block at the array's right or top edge throws partway through. The exception
                // is swallowed, so cells written before the throw stay set and registerEntity
                // still runs.
                int column = columns;
                int row = rows;
                level.occupancy[column][row] = this;
                level.occupancy[column][row + 1] = this;
                level.occupancy[column + 1][row] = this;
                level.occupancy[column + 1][row + 1] = this;
            } catch (Exception unused) {
            }
            level.registerEntity(this, true);
        }
        // From here the block no longer collides, is drawn one layer behind what getZIndex
        // reported, and stays visible whichever branch runs below.
        this.solid = false;
        this.zIndex = getZIndex() - 1;
        this.visible = true;
        ValueList contents = region.entries;
        int size = contents.size();
        GameState container = level.container;
        // An empty entry list spawns nothing but still counts the block and sets the preference
        // further down.
        if (size != 0) {
            // Only the content entry is read, and its value is cast to String.
            boolean isCoin = ((String) ((ValueEntry) contents.get(1)).value).equals("coin");
            GameContext scene = level.scene;
            if (isCoin) {
                // Coin payout: one coin, a HUD refresh, coinSound now and soundBonus 0.1 s later
                // through the scheduled callback. It also places a CoinPopup above the block and
                // adds 50 points.
                level.coins++;
                level.refreshHud();
                Sound coinSound = container.coinSound;
                if (coinSound != null) {
                    coinSound.play();
                }
                ActionCallback callback = new ActionCallback() {
                    @Override
                    public final void onAction(app.timer.Action action) {
                        Level screen = PickupItem.this.level;
                        Sound bonusSound = screen.container.soundBonus;
                        if (bonusSound != null) {
                            bonusSound.play();
                        }
                    }
                };
                schedule(new app.timer.Action(0.1F, false, callback));
                // Block y 200, height 32 and a coin page height of 24 give 12 + (16 + 200 + 20) =
                // 248.
                float popupY = container.pageCoin.getHeight() / 2.0F + (height / 2.0F + y + 20.0F);
                level.addEntity(new CoinPopup(x, popupY, container.pageCoin, scene));
                level.addScore(50);
            } else {
                // Every non-coin content plays coinSound first, then its own sound inside its
                // case.
                if (container.coinSound != null) container.coinSound.play();
                String itemName = (String) ((ValueEntry) contents.get(1)).value;
                int kind;
                // Names match exactly. Any other name maps to -1, which the next switch ignores,
                // so the block is spent with no item.
                switch (itemName) {
                    case "baloon":
                        kind = 0;
                        break;
                    case "mush":
                        kind = 1;
                        break;
                    case "star":
                        kind = 2;
                        break;
                    case "diamond":
                        kind = 3;
                        break;
                    default:
                        kind = -1;
                        break;
                }

                switch (kind) {
                    case 0: {
                        // The bar is made at y 800 over the block's x. layout() runs before bar.y
                        // is read, so the tween starts from the laid-out y and targets the block's
                        // y plus 160, for example 460 for a block at 300.
                        final Bar bar = new Bar(x, 800.0F, container.atlasBalloon, scene);
                        bar.layout();
                        Sound bagSound = container.balloonSound;
                        if (bagSound != null) {
                            bagSound.play();
                        }
                        float barY = bar.y;
                        float targetY = y + 160.0F;
                        Action.ActionListener<ActionEvent> listener = new Listener(bar) {
                            @Override
                            public final void onStart(ActionEvent event) {
                            }

                            @Override
                            public final void onEnd(InputEvent tweenEvent, ActionEvent event) {
                                // Each finished glide adds one TweenFinishedAction, built around
                                // this listener, to the bar.
                                TweenFinishedAction finishedAction = new TweenFinishedAction(this);
                                bar.addAction(finishedAction);
                            }
                        };
                        bar.addTween(new MoveTween(2.0F, barY, targetY, listener));
                        // Two 1 s tints between 0.95 and 1.05 run in parallel, wrapped in a
                        // Movement.
                        Action[] actions = {new TintAction(1.0F, 0.95F, 1.05F), new TintAction(1.0F, 1.05F, 0.95F)};
                        ParallelAction message = new ParallelAction(actions);
                        bar.addTween(new Movement(message));
                        level.addEntity(bar);
                        break;
                    }
                    case 1: {
                        Sound mushSound = container.mushroomAppearSound;
                        if (mushSound != null) {
                            mushSound.play();
                        }
                        // Form 0 gets a sliding mushroom. Any other form gets a TriggerBody drawn
                        // with pageFlowerShot instead.
                        if (level.player.form == 0) {
                            // The mushroom spawns 10 px above the block's y and goes to
                            // level.itemLayer rather than through level.addEntity.
                            FixtureDef pickupFixture = BodyFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 4, (short) 129);
                            SlidingPickup mushroom = new SlidingPickup(x, y + 10.0F, container.atlasMushroom, level.scene, level.physicsWorld, pickupFixture) {
                                public boolean done = false;

                                @Override
                                public final void onStep() {
                                    // done stops a second collect on later steps after collect().
                                    if (!done) {
                                        PickupItem item = PickupItem.this;
                                        if (item.level.player.overlaps(this)) {
                                            Level level = item.level;
                                            if (!level.player.dead) {
                                                collect();
                                                done = true;
                                                // done is set before the form change and the 100
                                                // points, so a repeat step during the same contact
                                                // does nothing.
                                                level.player.changeForm(1);
                                                level.addScore(100);
                                            }
                                        }
                                    }
                                }
                            };
                            level.itemLayer.addItem(mushroom);
                        } else {
                            TriggerBody balloon = new TriggerBody(x, y + 11.0F, container.pageFlowerShot, level.scene) {
                                public boolean done = false;

                                @Override
                                public final void updateActive() {
                                    // done, set once the pickup is taken, keeps it from paying
                                    // twice if updateActive runs again after removal.
                                    if (!done) {
                                        PickupItem item = PickupItem.this;
                                        if (item.level.player.overlaps(this)) {
                                            Level level = item.level;
                                            PlayerCharacter player = level.player;
                                            // The player must be alive, at or above this body's y,
                                            // and within 10 px of its horizontal extent. With this
                                            // x at 100 and width 32, the player's x must lie
                                            // strictly between 74 and 126.
                                            if (!player.dead && player.y >= y) {
                                                float playerX = player.x;
                                                float ownX = this.x;
                                                float halfWidth = width / 2.0F;
                                                if (playerX + 10.0F > ownX - halfWidth && playerX - 10.0F < halfWidth + ownX) {
                                                    visible = false;
                                                    clearActions();
                                                    disableBody();
                                                    removed = true;
                                                    done = true;
                                                    PlayerEntity powered = level.player;
                                                    int form = powered.form;
                                                    // Form 0 moves to 1 and any positive form moves to
                                                    // 2. A negative form stays as it is but still scores
                                                    // 100.
                                                    if (form == 0) {
                                                        powered.changeForm(1);
                                                    } else if (form > 0) {
                                                        powered.changeForm(2);
                                                    }
                                                    level.player.updateAnimation();
                                                    level.addScore(100);
                                                }
                                            }
                                        }
                                    }
                                }
                            };
                            level.itemLayer.addItem(balloon);
                        }
                        break;
                    }
                    case 2: {
                        Sound itemSound = container.soundPowerUp;
                        if (itemSound != null) {
                            itemSound.play();
                        }
                        BodyFactory.createFixtureDef(0.0F, 1.0F, 0.0F, false, (short) 4, (short) 129);
                        // The star spawns 11 px above the block in the item layer. Touching it
                        // while alive hides and disables it, scores 250 and starts the player's
                        // spin attack.
                        BouncingPickup star = new BouncingPickup(x, y + 11.0F, container.pageBonusStar, level.scene) {
                            public boolean done = false;

                            @Override
                            public final void updateActive() {
                                if (!done) {
                                    PickupItem item = PickupItem.this;
                                    if (item.level.player.overlaps(this)) {
                                        Level level = item.level;
                                        if (!level.player.dead) {
                                            visible = false;
                                            clearActions();
                                            disableBody();
                                            removed = true;
                                            done = true;
                                            level.addScore(250);
                                            level.player.startSpinAttack();
                                        }
                                    }
                                }
                            }
                        };
                        level.itemLayer.addItem(star);
                        break;
                    }
                    case 3: {
                        Sound itemSound = container.soundPowerUp;
                        if (itemSound != null) {
                            itemSound.play();
                        }
                        BodyFactory.createFixtureDef(0.0F, 0.6F, 0.0F, false, (short) 4, (short) 129);
                        // The diamond appears 1 px right of the block, at height / 2 + 20 above
                        // the block's y. Collecting it plays soundPowerUp again and scores 350.
                        level.addEntity(new BouncingPickup(1.0F + x, height / 2.0F + y + 20.0F, container.pageDiamond, level.scene) {
                            public boolean done = false;

                            @Override
                            public final void updateActive() {
                                // Unlike the star, this pickup is added with level.addEntity
                                // instead of level.itemLayer. Its done flag likewise blocks a
                                // second payout.
                                if (!done) {
                                    PickupItem item = PickupItem.this;
                                    if (item.level.player.overlaps(this)) {
                                        Level level = item.level;
                                        if (!level.player.dead) {
                                            clearActions();
                                            visible = false;
                                            clearActions();
                                            disableBody();
                                            removed = true;
                                            done = true;
                                            Sound itemSound = level.container.soundPowerUp;
                                            if (itemSound != null) {
                                                itemSound.play();
                                            }
                                            level.addScore(350);
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // These steps run for every successful hit, whatever the content, including an empty list
        // or an unknown name.
        level.hiddenBlocks++;
        leftGround.setActive(true);
        SharedPreferences preferences = level.prefs;
        // Written only while the stored flag is still false. apply() saves it in the background.
        if (!preferences.getBoolean("hiddenFound", false)) {
            preferences.edit().putBoolean("hiddenFound", true).apply();
        }

        // In grid mode the occupancy and entity registration above were skipped, and launchAttack
        // runs instead.
        if (level.useGrid) {
            launchAttack();
        }
    }

    /** Told when a balloon from this block has glided down; it holds the balloon and the block. */
    public abstract class Listener implements Action.ActionListener<ActionEvent> {
        public final Bar platform;
        /**
         * Captures the enclosing block when the listener is built.
         */
        public final PickupItem owner = PickupItem.this;

        public Listener(Bar platform) {
            this.platform = platform;
        }
    }
}
