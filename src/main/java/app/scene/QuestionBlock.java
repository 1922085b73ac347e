/*
 * Block that the player hits from below. Two static bodies tagged "ground" share one fixtureDef:
 * topBody is the standing surface, and bumpBody stays inactive until bump raises it. On each
 * update, if a visible block has just been struck from beneath while level.grounded is set, the
 * code clears that flag and acts on the block's region.entries. A second entry names the block's
 * contents, and a single entry marks a plain brick. bump then plays the jolt, and
 * BlockResetListener or BlockBumpListener restores bumpBody afterwards. Both bump and update cast
 * this to FloatingPlatform, so every instance must be of that type.
 */
package app.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

import app.action.IntervalAction;
import app.tween.MoveTween;
import app.action.Movement;
import app.action.TintAction;
import app.modifier.ParallelAction;
import app.core.GameState;
import app.pickup.CoinPopup;
import app.context.GameContext;
import app.game.ActionCallback;
import app.game.ContactSoundListener;
import app.game.ExitTrigger;
import app.game.FloatingPlatform;
import app.game.GoalTriggerBody;
import app.game.LandingCallback;
import app.game.BonusTriggerBody;
import app.game.Level;
import app.game.PointsTriggerBody;
import app.game.PlayerCharacter;
import app.texture.PageSet;
import app.entity.AnimatedEntity;
import app.sprite.Bar;
import app.audio.Sound;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.map.ValueList;
import app.timer.Action;

public abstract class QuestionBlock extends PhysicalEntity {
    /**
     * Selects a group of three frames. 3*hitCount+1 is the spent look and 3*hitCount+2 is the
     * debris look, so hitCount 1 gives frames 4 and 5.
     */
    public int hitCount;
    /**
     * -999 means baseY has not been recorded yet. bump fills it from the first y it sees.
     */
    public float baseY;
    /**
     * This is topBody's y at construction, and both listeners move bumpBody back to it.
     */
    public final float restY;
    public Body bumpBody;

    public Body topBody;
    public QuestionBlock(final float x, final float y, final PageSet texture, final GameContext gcont, final PhysicsWorld world, final FixtureDef fixtureDef) {
        super(x, y, texture, gcont);
        this.baseY = -999f;
        this.collides = true;

        final BodyDef.BodyType staticBody = BodyDef.BodyType.StaticBody;

        this.topBody = BodyFactory.createBody(world, this, staticBody, fixtureDef);

        this.topBody.setUserData("ground");

        this.bumpBody = BodyFactory.createBody(world, this, staticBody, fixtureDef);

        this.bumpBody.setUserData("ground");
        // bumpBody is switched on only for the length of a bump.
        this.bumpBody.setActive(false);
        this.restY = this.topBody.getPosition().y;
    }

    public final void bump(boolean breaking) {
            app.action.Action.ActionListener listener;
    	// baseY is recorded only once, so repeated bumps always tween from the resting height.
    	// Without this, a bump started mid-tween would take the raised y as its base and the block
    	// would drift upward.
    	if (this.baseY == -999f) {
                this.baseY = super.y;
            }
    	if (!breaking) {
                this.bumpBody.setActive(true);
                Body body_ = this.bumpBody;

                // 0.3125 physics units is 10 pixels. The raise is added to bumpBody's current y,
                // which the listener resets to restY afterwards.
                body_.setTransform(body_.getPosition().x, this.bumpBody.getPosition().y + 0.3125f, 0f);

                // Two 0.1 tweens move the block 20 up and then back to baseY. The listener on the
                // second tween resets bumpBody.
                float t2 = this.baseY + 20f;
                listener = new BlockResetListener((FloatingPlatform) this);
                app.action.Action action = new ParallelAction(new MoveTween(0.1f, this.baseY, t2), new MoveTween(0.1f, t2, this.baseY, listener));
                this.runAction(action);
            } else {
                // A breaking bump makes the block non-solid and raises bumpBody by 0.46875 units,
                // which is 15 pixels. BlockBumpListener runs when the 0.1 interval ends.
                super.solid = false;
                this.bumpBody.setActive(true);
                Body body = this.bumpBody;

                body.setTransform(body.getPosition().x, this.bumpBody.getPosition().y + 0.46875f, 0f);

                listener = new BlockBumpListener((FloatingPlatform) this);
                app.action.Action action_ = new IntervalAction(0.1f, listener);

                this.runAction(action_);
            }
        }

    @Override
    public final void update(final float delta) {
            super.update(delta);

            // level, startX, spent, region and the coin fields are all read from FloatingPlatform.
            final FloatingPlatform platform = (FloatingPlatform) this;
            final Level level = platform.level;

            // Only blocks inside the camera view take hits. grounded admits one hit per jump:
            // it is cleared as soon as a hit is taken and set again when the player lands.
            if (platform.isVisibleIn(level.settings) && level.grounded) {
                final PlayerCharacter player = level.player;
                final int playerState = player.form;
                final float startX = platform.startX;

                // The two alternatives differ only in form, so together they require a form of 0
                // or more, a block not yet spent, and a y equal to startX. The player must also
                // overlap the block and must not be moving down.
                if ((playerState > 0 && !platform.spent && platform.y == startX
                        || playerState == 0 && !platform.spent && platform.y == startX)
                        && player.overlaps(platform)
                        && level.player.body.getLinearVelocity().y >= 0f) {
                    // The player must hit the block from below
                    if (level.player.y < platform.y
                            && Math.abs(level.player.x - platform.x) < platform.width / 2f) {
                        // A dead player touching the block triggers nothing, and grounded stays
                        // set.
                        if (!level.player.dead) {
                            final ValueList entries = platform.region.entries;

                            level.grounded = false;
                            // When a player with form above 0 strikes a plain brick (one entry),
                            // the brick is marked spent here, before it is broken further down.
                            // Because the hit test requires !spent, it cannot be struck again in
                            // between.
                            if (level.player.form > 0 && entries.size() == 1) {
                                platform.spent = true;
                            }
                            final int size = entries.size();
                            final GameState game = level.container;

                            if (size > 1) {
                                // entries.get(1).value must be a String, or the cast throws.
                                boolean isCoin = ((String) entries.get(1).value).equals("coin");
                                final GameContext context = level.scene;

                                if (isCoin) {
                                    // While platform.active is set, every hit pays a coin and the
                                    // block is not marked spent here. The else branch spends the
                                    // block and pays a coin at most once, guarded by coinReleased.
                                    if (platform.active) {
                                        Sound coinSound = game.coinSound;
                                        if (coinSound != null) {
                                            coinSound.play();
                                        }
                                        level.coins++;
                                        level.refreshHud();
                                        ContactSoundListener callback = new ContactSoundListener(platform);
                                        Action action_ = new Action(0.1f, false, callback);
                                        platform.scheduleAction(action_);
                                        // The popup's y is half the coin page height, plus half
                                        // the block height, plus the block's y, plus 20. For
                                        // example, a 28-high coin over a 32-high block at y 300
                                        // gives 14 + 16 + 300 + 20 = 350.
                                        CoinPopup entity_ = new CoinPopup(platform.x, game.pageCoin.getHeight() / 2f + (platform.height / 2f + platform.y + 20f), game.pageCoin, context);
                                        level.addEntity(entity_);
                                        // Each paid coin adds 50 to the score and 1 to coins. A
                                        // ContactSoundListener is also scheduled 0.1 after the
                                        // hit.
                                        level.addScore(50);
                                    } else {
                                        // (hitCount+1)*3-2 equals 3*hitCount+1, the same spent
                                        // frame that the non-coin branch below sets.
                                        platform.frame = (platform.hitCount + 1) * 3 - 2;
                                        platform.spent = true;
                                        if (!platform.coinReleased) {
                                            level.coins++;
                                            level.refreshHud();
                                            final Sound coinSound = game.coinSound;
                                            if (coinSound != null) {
                                                coinSound.play();
                                            }
                                            ContactSoundListener callback_ = new ContactSoundListener(platform);
                                            Action action_ = new Action(0.1f, false, callback_);
                                            platform.scheduleAction(action_);
                                            CoinPopup entity_ = new CoinPopup(platform.x, game.pageCoin.getHeight() / 2f + (platform.height / 2f + platform.y + 20f), game.pageCoin, context);
                                            level.addEntity(entity_);
                                            level.addScore(50);
                                            platform.coinReleased = true;
                                        }
                                    }
                                } else {
                                    // Every non-coin content plays the bump sound first, and then
                                    // its own sound if it has one.
                                    Sound bumpSound = game.bumpSound;

                                    if (bumpSound != null) {
                                        bumpSound.play();
                                    }
                                    final String propName = (String) entries.get(1).value;
                                    // A name that matches no case spawns nothing, but the block is
                                    // still spent and bumped below.
                                    switch (propName) {
                                        case "star": {
                                            Sound powerUpSound = game.soundPowerUp;

                                            if (powerUpSound != null) {
                                                powerUpSound.play();
                                            }
                                            BodyFactory.createFixtureDef(0f, 1f, 0f, false, (short) 4, (short) 129);
                                            // The star spawns 1 unit right of and 11 above the
                                            // block and is added to itemLayer.
                                            BonusTriggerBody star = new BonusTriggerBody(platform, 1f + platform.x, platform.y + 11f, game.pageBonusStar, level.scene);
                                            level.itemLayer.addItem(star);
                                            break;
                                        }
                                        case "mush": {
                                            Sound mushroomSound = game.mushroomAppearSound;

                                            if (mushroomSound != null) {
                                                mushroomSound.play();
                                            }
                                            // A form-0 player gets a PointsTriggerBody, with its
                                            // own physics fixture, 10 above the block. Any larger
                                            // form gets an ExitTrigger 11 above the block instead.
                                            if (level.player.form == 0) {
                                                PointsTriggerBody mushroom = new PointsTriggerBody(platform, platform.x, platform.y + 10f, game.atlasMushroom, level.scene, level.physicsWorld, BodyFactory.createFixtureDef(0f, 0f, 0f, false, (short) 4, (short) 129));

                                                level.itemLayer.addItem(mushroom);
                                            } else {
                                                ExitTrigger flower = new ExitTrigger(platform, platform.x, platform.y + 11f, game.pageFlowerShot, level.scene);
                                                level.itemLayer.addItem(flower);
                                            }
                                            break;
                                        }
                                        case "baloon": {
                                            Bar balloon = new Bar(platform.x, 800f, game.atlasBalloon, context);
                                            balloon.layout();
                                            Sound balloonSound = game.balloonSound;

                                            if (balloonSound != null) {
                                                balloonSound.play();
                                            }
                                            // The balloon starts at y 800 and tweens over 2 to 160
                                            // above the block. The tween's listener is an
                                            // ActionCallback that is given both the block and the
                                            // balloon.
                                            float startY = balloon.y;
                                            float targetY = platform.y + 160f;
                                            balloon.runAction(new MoveTween(2f, startY, targetY, new ActionCallback(platform, balloon)));
                                            // Endless squash and stretch while floating
                                            app.action.Action[] pulse = { new TintAction(1f, 0.95f, 1.05f), new TintAction(1f, 1.05f, 0.95f) };
                                            ParallelAction sequence = new ParallelAction(pulse);

                                            // The pulse and the rise tween are run on the balloon
                                            // as two separate actions.
                                            balloon.runAction(new Movement(sequence));
                                            level.addEntity(balloon);
                                            break;
                                        }
                                        case "diamond": {
                                            Sound powerUpSound = game.soundPowerUp;

                                            if (powerUpSound != null) {
                                                powerUpSound.play();
                                            }
                                            BodyFactory.createFixtureDef(0f, 0.6f, 0f, false, (short) 4, (short) 129);
                                            // The diamond spawns 20 above the block's top edge.
                                            // Unlike the star and the flower, it is added through
                                            // level.addEntity, not itemLayer.
                                            GoalTriggerBody diamond = new GoalTriggerBody(platform, 1f + platform.x, platform.height / 2f + platform.y + 20f, game.pageDiamond, level.scene);
                                            level.addEntity(diamond);
                                            break;
                                        }
                                    }

                                }
                            }

                            // This is a second pass over entries. Coin blocks are bumped and
                            // schedule LandingCallback after 3. Any other content spends the
                            // block, bumps it and shows frame 3*hitCount+1.
                            if (entries.size() > 1) {
                                if (((String) entries.get(1).value).equals("coin")) {
                                    platform.bump(false);
                                    LandingCallback cb = new LandingCallback(platform);
                                    Action a1 = new Action(3f, false, cb);
                                    platform.scheduleAction(a1);
                                } else {
                                    platform.spent = true;
                                    platform.bump(false);
                                    platform.frame = platform.hitCount * 3 + 1;
                                }
                            } else if (level.player.form > 0) {
                                // A player with form above 0 on a plain brick breaks it. This adds
                                // 1 broken brick and 10 score, plays a breaking bump, then
                                // scatters debris and removes the block.
                                level.bricksBroken++;
                                level.addScore(10);

                                platform.bump(true);
                                Sound breakSound = game.blockDestroyedSound;

                                if (breakSound != null) {
                                    breakSound.play();
                                }

                                float x = platform.x;
                                float y_ = platform.y;

                                int blockHitCount = platform.hitCount;

                                ArrayList debris = level.debrisBodies;
                                // debrisBodies holds reusable Body arrays that are used in turn;
                                // with 3 sets, the index goes 0, 1, 2, 0. The user data of each
                                // Body must be an AnimatedEntity.
                                Body[] body_ = (Body[]) debris.get(level.debrisIndex);
                                level.debrisIndex = (level.debrisIndex + 1) % debris.size();

                                // Scatter the debris pieces from the block's corners
                                int loopCounter = 0;
                                while (loopCounter < body_.length) {
                                    Body n = body_[loopCounter];
                                    ((AnimatedEntity) n.getUserData()).frame = (blockHitCount + 1) * 3 - 1;

                                    // Each piece starts 16 pixels off the block's centre, and the
                                    // position is divided by 32 to get physics units. Index 0 is
                                    // top-left, 1 is top-right, 2 is bottom-left, and any later
                                    // index is bottom-right. A block at (320, 160) puts piece 0 at
                                    // (9.5, 5.5). Top pieces leave with vertical speed 17 and
                                    // bottom pieces with 14. Left pieces spin at 7 and right
                                    // pieces at -7.
                                    if (loopCounter == 0) {
                                        n.setTransform((x - 16f) / 32f, (16f + y_) / 32f, 0f);
                                        n.setLinearVelocity(-2f, 17f);
                                        n.setAngularVelocity(7f);
                                    } else if (loopCounter == 1) {
                                        n.setTransform((x + 16f) / 32f, (16f + y_) / 32f, 0f);
                                        n.setLinearVelocity(2f, 17f);
                                        n.setAngularVelocity(-7f);
                                    } else if (loopCounter == 2) {
                                        n.setTransform((x - 16f) / 32f, (y_ - 16f) / 32f, 0f);
                                        n.setLinearVelocity(-2f, 14f);
                                        n.setAngularVelocity(7f);
                                    } else {
                                        n.setTransform((x + 16f) / 32f, (y_ - 16f) / 32f, 0f);
                                        n.setLinearVelocity(2f, 14f);
                                        n.setAngularVelocity(-7f);
                                    }
                                    loopCounter++;
                                }

                                // The block is removed only after its position and hitCount have
                                // been copied into locals and the debris placed.
                                level.removeBlock(platform, false);

                                int row = platform.rows;
                                // The row > 1 test keeps the row - 2 index at 0 or above. When
                                // that occupancy cell is empty, a 64 by 32 static box tagged
                                // "enemy_obstacle" is placed above the removed block's spot.
                                if (row > 1 && level.occupancy[platform.columns][row - 2] == null) {

                                    Body rigidBody = BodyFactory.createBox(
                                            level.physicsWorld, platform.x, platform.width / 2f + platform.y + 16f, 64f, 32f, BodyDef.BodyType.StaticBody, Level.obstacleFixture);

                                    rigidBody.setUserData("enemy_obstacle");
                                }
                            } else {
                                // A form-0 player on a plain brick only bumps it. The block is not
                                // spent and can be hit again once grounded is set.
                                final Sound bumpSound = game.bumpSound;

                                if (bumpSound != null) {
                                    bumpSound.play();
                                }
                                platform.bump(false);
                            }
                        }
                    }
                }
            }
        }
}
