/*
 * Builds and runs one level. The constructor points the shared GameState at the level and calls
 * setup, which reads the map text and first finds the map's end. setup then turns each BlockSpec
 * into world objects through build, buildBlock, addPlatform, addPipe and buildEnemy, pools three
 * shots and builds the HUD and menus. Recurring work is queued on the level as timers and
 * per-frame checks: the physics world, the countdown, the finish, the bonus exit and the pipe
 * control. The ended flag makes finishing one-way: reachEnd wins, endLevel leads to showGameOver,
 * and release tears the level down. The enemy subclasses share checkTarget and latch for meeting
 * the player and the shots.
 */
package app.game;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ads.AdManager;
import app.action.ActionCallback;
import app.action.IntervalAction;
import app.core.WorldResetTask;
import app.consent.BaseActivity;
import app.core.GameState;
import app.enemy.BaseEnemy;
import app.enemy.ChargingEnemy;
import app.enemy.DroppingHazard;
import app.enemy.FallingEnemy;
import app.enemy.GroundedEnemy;
import app.enemy.LevelExit;
import app.enemy.PouncingEnemy;
import app.enemy.SpawnerEnemy;
import app.enemy.Trapdoor;
import app.entity.AnimatedEntity;
import app.entity.Container;
import app.entity.Entity;
import app.event.ActionEvent;
import app.map.BlockSpec;
import app.map.MapReader;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.scene.CollisionTrigger;
import app.scene.DropTrigger;
import app.scene.GroundBuilder;
import app.scene.LevelWinListener;
import app.scene.PlayerEntity;
import app.scene.PlatformFactory;
import app.scene.RespawnAction;
import app.scene.RotatingPlatform;
import shapes.FilledRect;
import app.sprite.Bar;
import app.sprite.Button;
import app.texture.PageSet;
import app.timer.Action;
import app.util.HitResult;
import com.supermonogame.superjungleadventure.R;
import game.ui.LevelCompleteScreen;
import game.ui.TiledBackground;
import input.TouchEvent;
import screen.Screen;
import text.Label;

/**
 * The gameplay screen of one level, numbered from 1: the map's world, the player, the touch
 * controls and the HUD. The camera follows the player to the right, up to the map's end.
 */
public final class Level extends BaseActivity {
    /**
     * Map y runs down from the top and world y runs up, so build flips it: an object with bottom 0
     * and height 32 is centred at y 688.
     */
    public static final int MAP_HEIGHT = 704;
    /**
     * Handed to the physics world as its vertical pull; it is negative because y grows upward.
     */
    public static final float GRAVITY = -40.0f;
    /**
     * Starting value of timeLeft and of the timer label.
     */
    public static final int TIME_LIMIT = 300;
    /**
     * One bit per category, so categories combine into masks. The shots' mask ~(2 | 4) lets them
     * touch every category except the player and other shots.
     */
    public static final short CATEGORY_GROUND = 1;
    public static final short CATEGORY_PLAYER = 2;
    public static final short CATEGORY_SHOT = 4;

    public final int levelIndex;
    public int coins;
    public int score;
    public int timeLeft = TIME_LIMIT;
    public boolean ended;
    public boolean started;
    public boolean hardMode;
    public boolean paused;
    public boolean playing;
    public boolean grounded;
    public boolean touchingTrap;
    public boolean touchingEnemy;
    /**
     * Lowered by setBodyType, never below 0 there, and set to 0 by resetOverlays while the player
     * is in a pipe.
     */
    public int footContacts;
    /** The right edge of the map's end, where the camera stops. */
    public int mapWidth;

    public PhysicsWorld physicsWorld;
    public PlayerCharacter player;
    /**
     * A fixed pool of three shots made in setup. FireJumpButton reuses the first inactive one, so
     * at most three fly at once.
     */
    public final ArrayList<PlayerBullet> projectiles = new ArrayList<>();
    public AdManager currentBgm;
    public SharedPreferences prefs;

    public final Container background = new Container();
    public final Container world = new Container();
    public final Screen hud = new Screen();
    public final Container overlay = new Container();
    public AnimatedEntity leftSwitch;
    public AnimatedEntity rightSwitch;
    public AnimatedEntity jumpButtonSprite;
    public AnimatedEntity attackButtonSprite;
    public Label coinLabel;
    public Label timerLabel;

    /**
     * container.level is set before setup, so anything that reads it while the map is built
     * already finds this level. Every field initializer and the instance block below have run by
     * this point.
     */
    public Level(int levelIndex) {
        super(levelIndex);
        this.levelIndex = levelIndex;
        container.level = this;
        setup();
    }

    /** Builds the level from its map: layers, world, ground, player, controls, HUD, timer, music. */
    @Override
    public void setup() {
        // The "levels" preferences also feed startForm and buildMenus.
        prefs = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        physicsWorld = new PhysicsWorld(new Vector2(0.0f, GRAVITY));
        physicsWorld.world.setContactListener(new PhysicsContactListener(this));
        // settings is placed at half its own width and at y 352, the map's vertical middle, with
        // no scroll.
        settings.setPosition(settings.getWidth() / 2.0f, MAP_HEIGHT / 2.0f);
        settings.scrollX = 0.0f;
        // background is attached before world, so it updates and draws first and stays behind the
        // map.
        attachChild(background);
        attachChild(world);
        if (!container.sprites.isEmpty()) {
            TiledBackground layers = new TiledBackground(settings, 1);
            // A 1200 x 704 picture centred at (600, 352), covering x 0 to 1200 over the full map
            // height.
            layers.layerList.add(new TiledBackground.TiledLayer(0.2f, new Bar(600.0f, 352.0f, 1200.0f, 704.0f, container.sprites.get(0), scene)));
            layers.count = 1;
            background.attachChild(layers);
        }
        List<BlockSpec> map = readMap();
        // This pass must run before any build, because buildBlock sizes its grid from mapWidth.
        // The last "end" spec wins, and a map without one leaves mapWidth and scrollLimit at 0.
        for (BlockSpec spec : map) {
            if (spec.kind.equals("end")) {
                mapWidth = spec.x + spec.width;
            }
        }
        settings.scrollLimit = mapWidth;
        goalScore = goalOf(map);
        for (BlockSpec spec : map) {
            build(spec);
        }
        // Each shot gets a fixture def of its own and starts hidden until FireJumpButton activates
        // it.
        for (int i = 0; i < 3; i++) {
            PlayerBullet shot = new PlayerBullet(this, container.pageFlameBullet, scene, physicsWorld,
                    BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_SHOT, (short) ~(CATEGORY_PLAYER | CATEGORY_SHOT)));
            shot.visible = false;
            projectiles.add(shot);
            world.attachChild(shot);
        }
        buildHud();
        addAction(physicsWorld);
        // A repeating 1 s timer that hands each second to CountdownListener.
        addAction(new Action(1.0f, true, new CountdownListener(this)));
        // Levels 10, 20, 30 and so on get the castle music and the rest get the world music; a
        // null track, or music that is not enabled, plays nothing.
        currentBgm = levelIndex % 10 == 0 ? container.castleMusic : container.worldMusic;
        if (currentBgm != null && container.musicEnabled) {
            currentBgm.play();
        }
        started = true;
    }

    /** The map of this level, from the assets. */
    public List<BlockSpec> readMap() {
        // Level 3 reads maps/level3.txt. try-with-resources closes the stream even when parsing
        // throws.
        try (InputStream in = activity.getAssets().open("maps/level" + levelIndex + ".txt")) {
            return MapReader.read(in);
        } catch (IOException e) {
            // A missing or unreadable map fails setup, and with it the constructor, through an
            // unchecked exception.
            throw new IllegalStateException("Level " + levelIndex + " has no readable map", e);
        }
    }

    /** Builds one map object; a kind that neither this nor buildEnemy knows is left out. */
    public void build(BlockSpec spec) {
        // Map x is already the left edge, so x 64 with width 32 centres at 80; y is flipped as
        // MAP_HEIGHT describes.
        float centerX = spec.x + spec.width / 2.0f;
        float centerY = MAP_HEIGHT - spec.bottom - spec.height / 2.0f;
        switch (spec.kind) {
            case "ground":
                GroundBuilder.buildGround(spec, physicsWorld, groundFixture(), groundFixture());
                addGround(centerX, centerY, spec.width, spec.height);
                break;
            case "row":
                // Arguments are in 32-pixel cells by integer division: bottom 96, x 64 and width
                // 96 give row 3, start column 2 and end column 5. The picture is always one cell
                // high.
                GroundBuilder.createGroundBlock(spec.bottom / 32, spec.x / 32, (spec.x + spec.width) / 32, physicsWorld, groundFixture());
                addGround(centerX, MAP_HEIGHT - spec.bottom - 16.0f, spec.width, 32.0f);
                break;
            case "player":
                // Of the two extra defs, one has the ground category with only the player in its
                // mask, and the other has the player category with only the ground; the form comes
                // from startForm.
                player = new PlayerCharacter(this, centerX, centerY, scene, settings, physicsWorld,
                        BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_PLAYER, (short) 1995),
                        BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, false, CATEGORY_GROUND, CATEGORY_PLAYER),
                        BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true, CATEGORY_PLAYER, CATEGORY_GROUND),
                        startForm());
                // Only the player spec fills player. A map without one leaves it null, which
                // addEnd's check and startPowers allow for.
                world.attachChild(player);
                break;
            case "end":
                world.attachChild(new Bar(centerX, centerY, spec.width, spec.height, container.atlasCastleFinish, scene));
                // addEnd starts the finish check at this object's centre x.
                addEnd(centerX);
                break;
            case "block":
            case "hidden":
            case "bonus":
            case "trap":
                buildBlock(spec, centerX, centerY);
                break;
            case "balloon":
                // The set attaches its balloon itself, so the object is not kept here.
                new PlatformSet(this, centerX, centerY);
                break;
            // Platforms and pipes
            case "moving":
            case "sliding":
            case "falling":
                addPlatform(spec, centerX, centerY);
                break;
            case "seesaw":
                StaticBlock seesaw = new StaticBlock(centerX, centerY, levelIndex, scene, BodyDef.BodyType.StaticBody, BodyFactory.createFixtureDef(0.1f, 0.0f, 1.0f, false, CATEGORY_GROUND, (short) -1), this, physicsWorld, container.pagePlatforms);
                seesaw.setFrame(seesaw.stage);
                world.attachChild(seesaw);
                break;
            case "ring":
                world.attachChild(new RingLevelHook(centerX, centerY, this));
                break;
            case "stepped":
                // This kind gets only centerX, no y.
                OscillatingPlatform stepped = new OscillatingPlatform(centerX, levelIndex, scene, BodyDef.BodyType.KinematicBody, groundFixture(), this, settings, physicsWorld, container.pagePlatforms);
                stepped.setFrame(stepped.health);
                world.attachChild(stepped);
                break;
            case "crumble":
                world.attachChild(new CollisionBlock(centerX, centerY, this));
                break;
            case "spring":
                // The springboard gets its bottom edge as y: a centre of 500 with height 64 gives
                // 468.
                world.attachChild(new DropBlock(centerX, centerY - spec.height / 2.0f, this));
                break;
            case "pipe":
                addPipe(spec, centerX, centerY);
                break;
            case "lift":
                // One spec can yield several platforms, each shown on its stage tile.
                for (app.scene.FallingPlatform platform : new PlatformFactory().createPlatforms(spec, container.pagePlatforms, scene, physicsWorld, groundFixture(), settings, levelIndex)) {
                    platform.setFrame(platform.stage);
                    world.attachChild(platform);
                }
                break;
            default:
                // Unknown kinds also fall through to here, where buildEnemy's default returns
                // without building anything.
                buildEnemy(spec.kind, centerX, centerY);
                break;
        }
    }

    /** The saved form, or the form the store's power-ups give: the flower the fire form, the mushroom the big one. */
    public int startForm() {
        // The flower flag wins outright. The mushroom flag lifts a saved 0 to 1 but keeps 2, so a
        // saved 2 with the mushroom stays 2. The store flags come from "in_app_billing_prefs" and
        // the saved form from "levels".
        SharedPreferences billing = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        int form = prefs.getInt("playerState", 0);
        if (billing.getBoolean("flower", false)) {
            return 2;
        }
        return billing.getBoolean("mushroom", false) ? Math.max(form, 1) : form;
    }

    public static FixtureDef groundFixture() {
        // A new def on each call. Mask -1 sets every bit, so ground collides with all categories.
        return BodyFactory.createFixtureDef(0.0f, 0.0f, 1.0f, false, CATEGORY_GROUND, (short) -1);
    }

    /** The ground as it shows: a strip of the platform tile over the body. */
    public void addGround(float centerX, float centerY, float width, float height) {
        // Tile 0 of the platform pages is stretched over the whole width and height.
        world.attachChild(new Bar(centerX, centerY, width, height, container.pagePlatforms.getRegion(0), scene));
    }

    /** The controls and labels, fixed to the camera. */
    public void buildHud() {
        SwitchButton switchButton = new SwitchButton(this, scene);
        // Fully transparent but still registered as a touch area below. The visible d-pad is the
        // two switch sprites, with the left one mirrored.
        switchButton.setAlpha(0.0f);
        leftSwitch = new AnimatedEntity(90.0f, 150.0f, container.pageDpadButton, scene);
        leftSwitch.setFlipX(true);
        rightSwitch = new AnimatedEntity(270.0f, 150.0f, container.pageDpadButton, scene);
        FireJumpButton fireJumpButton = new FireJumpButton(this, scene);
        // Also invisible. With a centred anchor its area spans x 840 to 1200, so the shot sprite
        // at 930 and the jump sprite at 1110 sit over its two halves.
        fireJumpButton.setAlpha(0.0f);
        attackButtonSprite = new AnimatedEntity(930.0f, 110.0f, container.pageShotButton, scene);
        jumpButtonSprite = new AnimatedEntity(1110.0f, 110.0f, container.pageJumpArrow, scene);
        coinLabel = new Label(150.0f, 660.0f, container.font, activity.getString(R.string.coins) + " 00000", scene);
        timerLabel = new Label(1080.0f, 650.0f, container.font, activity.getString(R.string.time) + "\n" + TIME_LIMIT, scene);
        // The array order is the attach order and so the draw order; overlay comes last and draws
        // over the rest.
        for (ActionEvent entity : new ActionEvent[]{switchButton, leftSwitch, rightSwitch, fireJumpButton,
                attackButtonSprite, jumpButtonSprite, coinLabel, timerLabel, overlay}) {
            hud.attachChild(entity);
        }
        // Only these two take touches; the sprites just show the frames FireJumpButton sets on
        // them.
        hud.registerTouchArea(switchButton);
        hud.registerTouchArea(fireJumpButton);
        refreshHud();
        // The time label shows timeLeft, which is still TIME_LIMIT at this point.
        timerLabel.setText(activity.getString(R.string.time) + "\n" + timeLeft);
        // buildMenus loads the stored coins and refreshes the coin label again.
        buildMenus();
    }

    public void refreshHud() {
        coinLabel.setText(activity.getString(R.string.coins) + " " + coins);
    }

    public final void updateCoinLabel() {
        refreshHud();
    }

    public void addScore(int points) {
        score += points;
    }

    public void addEntity(ActionEvent entity) {
        world.attachChild(entity);
    }

    /** Ends the play of this level: the timer stops, the player stands still and the game-over screen follows. */
    public void endLevel(boolean lost, boolean timeUp) {
        // ended makes this one-way: a second call, or any call after reachEnd or release has set
        // ended, does nothing.
        if (!ended) {
            ended = true;
            showGameOver(lost, timeUp);
        }
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public void onUpdate() {
        // Does nothing while a child screen is up or the level has ended, because of
        // openPauseMenu's guard.
        openPauseMenu();
    }

    @Override
    public void onKeyEvent(int key, KeyEvent event) {
    }

    public void resumeGame() {
        // Resuming always goes through the countdown scene, which returns early if a child screen
        // is shown or the level has ended.
        showCountdown();
    }

    // Pause, loss and results
    /** How far the player walks into the castle, as LevelWinListener has a big player walk. */
    public static final float END_WALK = 431.0f;

    public QuitButton pauseControl;
    public LevelCompleteScreen levelListener;
    public int goalScore;
    public int bricksBroken;
    public int hiddenBlocks;
    public SharedPreferences gpPrefs;
    public Object selected;
    public boolean resumed;
    public int playerStateInLevel;
    public int bullets;

    /**
     * The pause control and the stores in the HUD; the coins are the player's, kept under
     * "coinsCollectedGP" as the store and the results keep them.
     */
    public void buildMenus() {
        // The coins are read from the "play_games" file, so the label shows the stored total
        // rather than 0.
        gpPrefs = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        coins = gpPrefs.getInt("coinsCollectedGP", 0);
        playerStateInLevel = prefs.getInt("playerState", 0);
        bullets = prefs.getInt("bullets", 0);
        // Clears the shared GameState flag that reachEnd sets.
        container.levelEnded = false;
        levelListener = new LevelCompleteScreen(scene);
        pauseControl = new QuitButton(this, container.pagePauseButton, scene);
        // Each button is both drawn in the HUD and registered as a touch area; the reward store
        // sits at x 420.
        for (Button button : new Button[]{pauseControl, new StoreButton(this, container.playCoinsButton, scene),
                new RewardStoreButton(this, 420.0f, container.playCoinsButton, scene)}) {
            hud.attachChild(button);
            hud.registerTouchArea(button);
        }
        refreshHud();
    }

    /** The back key: the pause menu opens as from the pause control, unless a screen is over the level. */
    public void openPauseMenu() {
        if (childScene == null && !ended) {
            // Sends a made-up UP event at the pause control's own position through the same
            // onTouch a real tap uses, with local coordinates 0, 0.
            pauseControl.onTouch(new TouchEvent(TouchEvent.UP, pauseControl.x, pauseControl.y, 0), 0.0f, 0.0f);
        }
    }

    /** Tears the level down before it is left: its music and its world go; the next screen puts the camera back. */
    public void release() {
        // ended is set first, so the finish check, the countdown and endLevel stop acting.
        ended = true;
        // Drops every handler queued on the level itself, such as the bonus and pipe checks;
        // handlers of children, the player's among them, are kept.
        clearHandlers();
        if (currentBgm != null) {
            currentBgm.stop();
        }
        // The physics world is reset on the UI thread through WorldResetTask rather than here.
        activity.runOnUiThread(new WorldResetTask(physicsWorld));
        settings.setChaseEntity(null);
        settings.target = null;
        // If another level has already taken the slot, it is left alone.
        if (container.level == this) {
            container.level = null;
        }
    }

    /**
     * Play comes back from the store: the level, not yet ended and with nothing over it, shows
     * CountdownScene for a moment before PurchaseCallback gives it back its HUD.
     */
    public void showCountdown() {
        if (!ended && childScene == null) {
            CountdownScene countdown = new CountdownScene(container, scene);
            container.countdownScene = countdown;
            countdown.parent = this;
            // Placed at the camera's minimum corner.
            countdown.setPosition(settings.minX, settings.minY);
            countdown.countdownLabel.setText(activity.getString(R.string.count_down_scene_text) + " " + levelIndex);
            // y -1000 moves the HUD out of view while the countdown shows.
            hud.setY(-1000.0f);
            setChildScene(countdown, false, true);
            // The 1.5 s IntervalAction is a modifier on the label, not on the level, so release's
            // clearHandlers does not remove it.
            countdown.countdownLabel.runAction(new IntervalAction(1.5f, new PurchaseCallback(countdown)));
        }
    }

    /** The map's end at x: the player who comes within the walk into the castle has finished. */
    public void addEnd(final float x) {
        // Checked every 0.1 s rather than every frame. With the end at x 2000, any player x from
        // 1569 to 2000 finishes, while a player already past 2000 does not.
        addAction(new Action(0.1f, true, new ActionCallback() {
            @Override
            public void onAction(Action action) {
                // player is null-checked because a map without a player spec leaves it unset.
                if (!ended && player != null && player.x >= x - END_WALK && player.x <= x) {
                    reachEnd();
                }
            }
        }));
    }

    /**
     * The end reached: the timer stops, the controls go, and after a moment LevelWinListener walks
     * the player into the castle, whence the results come through levelListener.
     */
    public void reachEnd() {
        // There is no guard here; addEnd's check reads ended first, so this runs once.
        ended = true;
        container.levelEnded = true;
        player.inputLocked = true;
        // Locked input and a stopped body keep the controls from moving the player during the
        // walk.
        player.stopMovement();
        hud.setY(-1000.0f);
        if (currentBgm != null) {
            // The music is paused, not stopped as in release.
            currentBgm.pause();
        }
        // The 0.5 s wait runs among the player's modifiers.
        player.runAction(new IntervalAction(0.5f, new LevelWinListener(player, this)));
    }

    /**
     * The best score a map allows, the measure of its stars: its coins and bricks, what its blocks
     * hold, its enemies, and for a boss the score of its defeat.
     */
    public static int goalOf(List<BlockSpec> map) {
        int goal = 0;
        for (BlockSpec spec : map) {
            // The value of the last entry, as text, decides what a block holds. A spec with no
            // entries gives "", which scores as a plain block.
            String content = spec.entries.isEmpty() ? "" : String.valueOf(spec.entries.get(spec.entries.size() - 1).value);
            switch (spec.kind) {
                case "block":
                case "hidden":
                    // For example, two coin blocks, one brick and one plain block give 50 + 50 +
                    // 10 + 100 = 210.
                    goal += content.equals("brick") ? 10 : content.equals("coin") ? 50 : content.equals("star") ? 250 : content.equals("diamond") ? 350 : 100;
                    break;
                case "boss":
                    // Each boss spec adds 8000.
                    goal += 7000 + 2 * 500;
                    break;
                default:
                    // Other kinds, ground and platforms among them, add nothing.
                    goal += ENEMY_KINDS.contains(spec.kind) ? 100 : 0;
                    break;
            }
        }
        return goal;
    }

    /**
     * Each of these kinds has its own case in buildEnemy; "boss" is not listed because goalOf
     * scores it on its own.
     */
    public static final List<String> ENEMY_KINDS = Arrays.asList("bat", "chasing", "crab", "flying", "ghost", "homing",
            "patrolling", "shooter", "slime", "snake", "spike", "turtle", "worm", "chaser", "patrol", "physicsactor",
            "trapdoor", "fallingenemy", "rolling", "spawner", "dropping", "charging", "grounded");

    /**
     * A lost level: a hurt or timed-out player stops where it is (a fall leaves it below the view),
     * the game-over sound replaces the music, and the game-over screen comes over the level.
     */
    public void showGameOver(boolean lost, final boolean timeUp) {
        // Set before the delay, so the player is out of play for the 1.5 s before the screen
        // appears.
        player.dead = true;
        player.inputLocked = true;
        if (lost) {
            PlayerEntity.freezeBody(player);
        }
        if (currentBgm != null) {
            currentBgm.pause();
        }
        if (container.gameOverSound != null) {
            container.gameOverSound.play();
        }
        hud.setY(-1000.0f);
        // The game-over screen comes 1.5 s later, from a one-shot timer queued on the level.
        addAction(new Action(1.5f, false, new ActionCallback() {
            @Override
            public void onAction(Action action) {
                // timeUp picks the time-up text or the game-over text.
                setChildScene(new GameOverScreen(settings, container, scene, Level.this, assets, levelIndex,
                        activity.getString(timeUp ? R.string.time_up : R.string.game_over)), false, true);
            }
        }));
    }

    // Enemies and bosses
    public int enemiesKilled;

    // Blocks and pickups
    public static final FixtureDef obstacleFixture = BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, false, (short) 128, (short) ~CATEGORY_PLAYER);
    /**
     * Attached to world only when the first block is built.
     */
    public final ItemLayer itemLayer = new ItemLayer();
    /**
     * Three sets of four pieces, made together with the grid in buildBlock.
     */
    public final ArrayList<Body[]> debrisBodies = new ArrayList<>();
    public int debrisIndex;
    /** The solid blocks by 32-pixel cell, [column][row], rows counted down from the map's top. */
    public Container[][] occupancy;
    /**
     * Taken from the "hidden_block" store flag by startPowers.
     */
    public boolean useGrid;
    public float spawnX;
    public float spawnY;
    public float spawnZ;
    /**
     * Set by a "bonus" spec to that area's left and right edges.
     */
    public int bonusLeft;
    public int bonusRight;
    /**
     * The last x seen left of the bonus area; RespawnAction takes the player back here.
     */
    public float rideStartX;
    /**
     * Keeps the exit from firing again until the player is back left of bonusLeft.
     */
    public boolean returning;

    {
        // An instance block runs after super() and before the constructor body, so this 0 s
        // one-shot is queued before setup. startPowers needs the player that setup builds, so it
        // must not run during construction.
        addAction(new Action(0.0f, false, action -> startPowers()));
    }

    /** A balloon that stands in the map: the player who reaches it rides it up to the bonus area. */
    public static final class PlatformSet {
        public final Level level;

        public PlatformSet(Level level, float x, float y) {
            this.level = level;
            // The balloon is drawn at the spec's centre. PlatformUpdater, a handler on the
            // balloon, gets the balloon and its set through the Listener.
            Bar balloon = new Bar(x, y, level.container.atlasBalloon, level.scene);
            level.world.attachChild(balloon);
            balloon.addAction(new PlatformUpdater(new Listener(balloon)));
        }

        /** The balloon of a set, and the set. */
        public final class Listener {
            public final Bar platform;
            public final PlatformSet owner = PlatformSet.this;

            public Listener(Bar platform) {
                this.platform = platform;
            }
        }
    }

    /** The layer that the items given out by blocks move in. */
    public static final class ItemLayer extends Container {
        public void addItem(ActionEvent item) {
            // Items join this layer, which sits inside world, rather than world itself.
            attachChild(item);
        }
    }

    /** Builds a block, a hidden block, a trap or the balloon's bonus area. */
    public void buildBlock(BlockSpec spec, float centerX, float centerY) {
        // Built lazily on the first block and sized from mapWidth: a width of 6400 gives 202
        // columns by 24 rows. The three debris sets are made at the same time, once.
        if (occupancy == null) {
            occupancy = new Container[mapWidth / 32 + 2][MAP_HEIGHT / 32 + 2];
            world.attachChild(itemLayer);
            for (int i = 0; i < 3; i++) {
                debrisBodies.add(buildDebris());
            }
        }
        switch (spec.kind) {
            case "block": {
                // More than one entry picks the bonus block pages, otherwise the breakable block
                // pages; only these plain blocks enter the grid.
                FloatingPlatform block = new FloatingPlatform(centerX, centerY, spec.x / 32, spec.bottom / 32, scene, groundFixture(), this, physicsWorld, spec,
                        spec.entries.size() > 1 ? container.pageBonusBlock : container.pageDestroyBlock);
                world.attachChild(block);
                registerEntity(block, true);
                break;
            }
            case "hidden": {
                // Hidden blocks start invisible with their leftGround body inactive, and they stay
                // out of the grid.
                PickupItem block = new PickupItem(centerX, centerY, spec.x / 32, spec.bottom / 32, scene, groundFixture(), this, physicsWorld, spec, container.pageBonusBlock);
                block.visible = false;
                block.leftGround.setActive(false);
                world.attachChild(block);
                break;
            }
            case "trap": {
                // The body's mask holds only the player category; the saw Bar is just its picture.
                BodyFactory.createBox(physicsWorld, centerX, centerY, spec.width, spec.height, BodyDef.BodyType.StaticBody,
                        BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true, CATEGORY_GROUND, CATEGORY_PLAYER)).setUserData("trap");
                world.attachChild(new Bar(centerX, centerY, spec.width, spec.height, container.pageSaw.getRegion(0), scene));
                break;
            }
            case "bonus": {
                bonusLeft = spec.x;
                bonusRight = spec.x + spec.width;
                spawnX = spec.x + 100.0f;
                spawnY = spec.x + settings.getWidth() / 2.0f - 64.0f;
                spawnZ = MAP_HEIGHT / 2.0f;
                // Each bonus spec adds its own per-frame check, and all of them read the same
                // fields, so the last bonus spec's range is the one used.
                addAction(seconds -> checkBonusExit());
                break;
            }
        }
    }

    /** One set of four brick pieces, asleep out of sight until a brick breaks. */
    public Body[] buildDebris() {
        // The pieces wait asleep at (-64, -64) at half scale. Category 8 with mask 0 lets them
        // collide with nothing, and each sprite is bound to its own body.
        Body[] pieces = new Body[4];
        for (int i = 0; i < pieces.length; i++) {
            AnimatedEntity piece = new AnimatedEntity(-64.0f, -64.0f, container.pageDestroyBlock, scene);
            piece.setScale(0.5f);
            pieces[i] = BodyFactory.createBox(physicsWorld, -64.0f, -64.0f, 16.0f, 16.0f, BodyDef.BodyType.DynamicBody,
                    BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, true, (short) 8, (short) 0));
            pieces[i].setUserData(piece);
            pieces[i].setAwake(false);
            physicsWorld.addBinding(new BodyBinding(piece, pieces[i], true, true));
            world.attachChild(piece);
        }
        return pieces;
    }

    /** Takes a block into the grid of solid blocks, or out of it. */
    public void registerEntity(Container block, boolean solid) {
        // The column comes from the left edge and the row from the top edge, in map terms: a 32 x
        // 32 block at (80, 672) gives column 2 and row 0.
        int column = (int) (block.x - block.width / 2.0f) / 32;
        int row = (int) (MAP_HEIGHT - block.y - block.height / 2.0f) / 32;
        // Each block claims a 2 x 2 patch clipped to the grid, so that block fills [2..3][0..1].
        // Blocks 32 apart share cells, and the last write to a cell wins.
        for (int c = Math.max(column, 0); c < Math.min(column + 2, occupancy.length); c++) {
            for (int r = Math.max(row, 0); r < Math.min(row + 2, occupancy[c].length); r++) {
                occupancy[c][r] = solid ? block : null;
            }
        }
    }

    /** A broken block: out of the grid and out of sight; detached too when asked. */
    public void removeBlock(Container block, boolean detach) {
        // The block leaves the grid first, while its position still matches what was registered.
        registerEntity(block, false);
        block.visible = false;
        if (detach) {
            block.detachSelf();
        }
    }

    /** The store's power-ups for this level: star power from the start, and hidden blocks that bump. */
    public void startPowers() {
        // Reads the same store file as startForm. Star power needs the player, so a map without
        // one skips it.
        SharedPreferences store = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        useGrid = store.getBoolean("hidden_block", false);
        if (store.getBoolean("star", false) && player != null) {
            player.startSpinAttack();
        }
    }

    /** Brings the player back down from the bonus area's right end to where the balloon took it up. */
    public void checkBonusExit() {
        // Frozen players, and levels without a player, are skipped each frame.
        if (player == null || player.frozen) {
            return;
        }
        if (player.x < bonusLeft) {
            rideStartX = player.x;
            returning = false;
        } else if (player.x >= bonusRight - 64.0f && !returning) {
            returning = true;
            player.inputLocked = true;
            player.addAction(new Action(0.3f, false, new RespawnAction(player, rideStartX, MAP_HEIGHT / 2.0f)));
        }
    }

    // Platforms and pipes
    /** The first value of a map object as a number, 0 when it has none. */
    public static float value(BlockSpec spec, int index) {
        // Reads the entry at index, not only the first, and expects a String: value(spec, 1) gives
        // the second entry. A value that is not a number throws NumberFormatException.
        return spec.entries.size() > index ? Float.parseFloat((String) spec.entries.get(index).value) : 0.0f;
    }

    /** A platform of the map, on the level's difficulty (its number). */
    public void addPlatform(BlockSpec spec, float centerX, float centerY) {
        // player is read now, so a platform listed before the player in the map gets null. Each
        // platform is an Entity, so setFrame(stage) also stops any animation it is running.
        BodyDef.BodyType kinematic = BodyDef.BodyType.KinematicBody;
        Entity platform;
        switch (spec.kind) {
            case "moving":
                platform = new BouncingPlatform(centerX, centerY, value(spec, 0), levelIndex, scene, kinematic, groundFixture(), player, this, settings, physicsWorld, container.pagePlatforms);
                break;
            case "sliding":
                platform = new SlidingBlock(centerX, centerY, value(spec, 0), levelIndex, scene, kinematic, groundFixture(), player, this, settings, physicsWorld, container.pagePlatforms);
                break;
            default:
                platform = new FallingPlatform(centerX, centerY, levelIndex, scene, kinematic, groundFixture(), player, this, settings, physicsWorld, container.pagePlatforms);
                break;
        }
        platform.setFrame(platform.stage);
        world.attachChild(platform);
    }

    /** The ring of the map, its first piece at the left of its path. */
    public static final class RingLevelHook extends RotatingPlatform {
        public float previousX;

        public RingLevelHook(float x, float y, Level level) {
            // The same order rule applies: level.player is passed as it stands when the ring is
            // built.
            super(x, y, level.levelIndex, level.scene, BodyDef.BodyType.KinematicBody, groundFixture(), level.player, level, level.settings, level.physicsWorld, level.container.pagePlatforms);
            previousX = this.x;
            for (AnimatedEntity piece : pieces) {
                piece.setFrame(piece.health);
            }
        }

        @Override
        public void update(float delta) {
            super.update(delta);
            // Recorded after super.update, so during the next update it still holds the position
            // at which this frame ended.
            previousX = x;
        }
    }

    /** The crumbling block of the map: stood on, it ticks through its stages and falls away. */
    public static final class CollisionBlock extends CollisionTrigger {
        public final Level level;

        public CollisionBlock(float x, float y, Level level) {
            super(x, y, level.container.pageStandDestBlock, level.scene, level.physicsWorld, groundFixture());
            this.level = level;
        }

        @Override
        public void onUpdate(float seconds) {
            super.onUpdate(seconds);
            // Each frame, the tile follows stage after the base update may have changed it.
            setFrame(stage);
        }
    }

    /** The springboard of the map, standing on the given y: landed on, it sinks and throws the player high. */
    public static final class DropBlock extends DropTrigger {
        public final Level level;

        public DropBlock(float x, float y, Level level) {
            super(x, y, level.container.pageTrampoline, level.scene);
            this.level = level;
            // The body is kinematic, so gravity and collisions do not move it.
            body = BodyFactory.createBody(level.physicsWorld, this, BodyDef.BodyType.KinematicBody, groundFixture());
            body.setUserData("ground");
            level.physicsWorld.addBinding(new BodyBinding(this, body, true, false));
        }

        @Override
        public void onUpdate(float seconds) {
            super.onUpdate(seconds);
            // The stage tile is set only while no animation runs, so it never cuts one short.
            if (!busy) {
                setFrame(stage);
            }
        }
    }

    /** A level-wide hold on the controls while the player goes through a pipe. */
    public static final class InputLock {
        public boolean locked;
    }

    /** One end of a pipe: its sprite, and where it leads, if anywhere. */
    public static final class PipeEnd {
        public final Container sprite;
        public final PipeEnd other;
        /**
         * True for the end that leads down into the other area.
         */
        public final boolean down;

        public PipeEnd(Container sprite, PipeEnd other, boolean down) {
            this.sprite = sprite;
            this.other = other;
            this.down = down;
        }
    }

    public final ArrayList<PipeEnd> pipes = new ArrayList<>();
    public final InputLock inputLock = new InputLock();
    public ModeSwitchButton pipeControl;
    public Container pipeSprite;
    public AnimatedEntity idleAnim;
    public AnimatedEntity walkAnim;
    public int mode;
    public boolean canEnter;
    public boolean insidePipe;
    public boolean toggleSizeOnEnter;
    public float pipeX;
    public float pipeY;
    public float entryX;
    public float entryY;
    public float returnX;

    /**
     * A pipe of the map. With values it leads to the map's x and top y given, where its other end
     * stands on the ground of another area; the way back comes out of this one.
     */
    public void addPipe(BlockSpec spec, float centerX, float centerY) {
        // Without entries the pipe is only an obstacle. With entries, two ends are listed: the
        // entry going down and the far end coming back. Values 3000 and 200 with a 64 x 96 pipe
        // put the far end's centre at (3032, 456).
        PipeEnd in = new PipeEnd(addPipeSprite(centerX, centerY, spec.width, spec.height), null, false);
        if (!spec.entries.isEmpty()) {
            float otherX = value(spec, 0) + spec.width / 2.0f;
            float otherY = MAP_HEIGHT - value(spec, 1) - spec.height / 2.0f;
            pipes.add(new PipeEnd(in.sprite, new PipeEnd(addPipeSprite(otherX, otherY, spec.width, spec.height), null, false), true));
            // The way back wraps the first PipeEnd, so its other.sprite is the entry pipe.
            pipes.add(new PipeEnd(pipes.get(pipes.size() - 1).other.sprite, in, false));
        }
        // Made once, together with the per-frame refresh, on the first pipe; idleAnim and walkAnim
        // take player as it stands at that moment.
        if (pipeControl == null) {
            pipeControl = new ModeSwitchButton(this, 600.0f, container.pageDownButton, scene);
            pipeControl.visible = false;
            hud.attachChild(pipeControl);
            idleAnim = player;
            walkAnim = player;
            addAction(seconds -> refresh());
        }
    }

    public Container addPipeSprite(float centerX, float centerY, float width, float height) {
        Container sprite = new FilledRect(centerX, centerY, width, height, scene);
        sprite.setColor(0.1f, 0.6f, 0.2f);
        BodyFactory.createBox(physicsWorld, centerX, centerY, width, height, BodyDef.BodyType.StaticBody, groundFixture()).setUserData("ground");
        world.attachChild(sprite);
        return sprite;
    }

    /**
     * Sets where the pipe the player stands on leads, and shows its control: down into the other
     * area (the camera's corner there, and where the player drops in) or back out of the first end.
     */
    public void refresh() {
        PipeEnd pipe = null;
        for (PipeEnd end : pipes) {
            // When several pipes match, the last one in the list wins.
            if (player.isStandingOn(end.sprite) && Math.abs(player.x - end.sprite.x) < end.sprite.width / 2.0f && player.y > end.sprite.y) {
                pipe = end;
            }
        }
        canEnter = pipe != null && !player.frozen && !ended;
        pipeControl.visible = canEnter;
        // Removing the control from the touch areas keeps the hidden control from taking touches.
        if (!canEnter) {
            hud.touchAreas.remove(pipeControl);
            return;
        }
        // The contains check keeps the control from being registered again on every frame.
        if (!hud.touchAreas.contains(pipeControl)) {
            hud.registerTouchArea(pipeControl);
        }
        pipeSprite = pipe.sprite;
        insidePipe = pipe.down;
        Container other = pipe.other.sprite;
        if (insidePipe) {
            // Going down: a far pipe at x 3032 with width 64 gives pipeX 2936 and returnX 3256.
            pipeX = other.x - other.width / 2.0f - 64.0f;
            pipeY = 0.0f;
            returnX = other.x + other.width / 2.0f + 192.0f;
        } else {
            pipeX = 0.0f;
            entryX = other.x;
            // Going up: entryY undoes build's flip and returns the entry pipe's own map value. A
            // bottom of 300 with height 96 centres at 356 and gives back 300.
            entryY = MAP_HEIGHT - other.y - other.height / 2.0f;
        }
    }

    /**
     * Turns a body to another type. Box2D drops the body's contacts then and reports no end outside
     * the world step, so the feet on it are let go here; a foot still on it touches again at the next step.
     */
    public void setBodyType(Body body, BodyDef.BodyType type) {
        for (Contact contact : physicsWorld.world.getContactList()) {
            if (contact.isTouching() && (contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body)
                    && ("foot".equals(String.valueOf(contact.getFixtureA().getUserData())) || "foot".equals(String.valueOf(contact.getFixtureB().getUserData())))) {
                // Each touching foot contact on the body counts once, so two feet on it lower the
                // count by two.
                footContacts = Math.max(0, footContacts - 1);
            }
        }
        body.setType(type);
    }

    /**
     * Hides the pipe control while the player goes through. The player's body is kinematic there and
     * touches no ground, so it has no foot contacts left.
     */
    public void resetOverlays() {
        footContacts = 0;
        canEnter = false;
        pipeControl.visible = false;
        hud.touchAreas.remove(pipeControl);
    }
    /**
     * Only enemies that are BaseEnemy subclasses are listed here; every built enemy is still
     * attached to world.
     */
    public final ArrayList<BaseEnemy> enemies = new ArrayList<>();
    public LevelExit boss;
    public boolean exitOpen;

    public static final short CATEGORY_ENEMY = 8;

    /**
     * Builds one enemy kind of the map at its centre and puts it in the world. A chaser, which ends 0.1 s after it is
     * built unless woken by then, drops that timer, as if built when the camera nears it.
     */
    public void buildEnemy(String kind, float x, float y) {
        GameState gs = container;
        // One def is made per call and used only by this enemy; its category is CATEGORY_ENEMY.
        FixtureDef def = BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_ENEMY, (short) 267);
        BodyDef.BodyType dynamic = BodyDef.BodyType.DynamicBody;
        BodyDef.BodyType kinematic = BodyDef.BodyType.KinematicBody;
        BodyDef.BodyType still = BodyDef.BodyType.StaticBody;
        Container enemy;
        switch (kind) {
            case "bat": enemy = new BatEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageHedgehog); break;
            case "chasing": enemy = new ChasingEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageCactus); break;
            case "crab": enemy = new CrabEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageCrab); break;
            case "flying": enemy = new FlyingEnemy(x, y, scene, still, def, this, settings, physicsWorld, gs.pageBee); break;
            case "ghost": enemy = new GhostEnemy(x, y, scene, kinematic, def, this, settings, physicsWorld, gs.pageFlyingFish); break;
            case "homing": enemy = new HomingEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageBeetle); break;
            case "patrolling": enemy = new PatrollingEnemy(x, y, scene, kinematic, def, this, settings, physicsWorld, gs.pageOctopus); break;
            case "shooter": enemy = new ShooterEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageTurtle); break;
            case "slime": enemy = new SlimeEnemy(x, y, scene, still, def, this, settings, physicsWorld, gs.pageFallBlockEnemy); break;
            case "snake": enemy = new SnakeEnemy(x, y, scene, kinematic, def, this, settings, physicsWorld, gs.pageSnail); break;
            case "spike": enemy = new SpikeEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageSpider); break;
            case "turtle": enemy = new TurtleEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageVbird); break;
            case "worm": enemy = new WormEnemy(x, y, scene, dynamic, def, this, settings, physicsWorld, gs.pageFrog); break;
            case "chaser": enemy = new ChaserEnemy(new SpikeSet(this).new Spike(), x, y, gs.pageCastleFireball, scene, physicsWorld, kinematic, def, settings); enemy.clearActions(); break;
            case "patrol": enemy = new PatrolEnemy(new ExitGate(this).new Entry(), x, y, gs.pageSaw, scene, physicsWorld, kinematic, def, settings); break;
            case "physicsactor": enemy = new PhysicsActor(new LevelOwner(new WalkerSet(this)), x, y, gs.pageBossBone, scene, physicsWorld, kinematic, def, settings); break;
            case "trapdoor": enemy = new TrapdoorKind(x, y, def, this, gs.pageEgg); break;
            case "fallingenemy": enemy = new FallingKind(x, y, def, this, gs.pageBee); break;
            case "rolling": enemy = new RollingKind(x, y, def, this, gs.pageTurtle); break;
            case "dropping": enemy = new DroppingKind(x, y, def, this, gs.pageSpider); break;
            case "grounded": enemy = new GroundedKind(x, y, def, this, gs.pageCannon); break;
            case "charging": enemy = new ChargingKind(x, y, this, gs.pageSaw); break;
            case "spawner": enemy = new SpawnerKind(x, y, this, gs.pageSeaFish); break;
            // The boss kind is levelIndex / 10, so level 30 gives 3; the enemy is also kept in
            // boss.
            case "boss": enemy = boss = new BossKind(x, y, def, this, levelIndex / 10); break;
            // Unknown kinds return here, and nothing is attached.
            default: return;
        }
        if (enemy instanceof BaseEnemy) {
            enemies.add((BaseEnemy) enemy);
        }
        world.attachChild(enemy);
    }

    /**
     * Meets the player and the shots with one enemy, once a frame. A shot knocks the enemy out, or hits
     * one that cannot be knocked out; a player falling onto it from above bounces, and hits it when it
     * can be stomped; any other touch hurts the player. A touch already seen (touching) is not met again
     * until they part.
     */
    public static HitResult checkTarget(Level level, PlayerCharacter player, BaseEnemy enemy, boolean touching, boolean stompable) {
        // Every call also tests all shots against this enemy, so each shot is tested against every
        // enemy that calls this. launch gets -1 when the shot is left of the enemy, else 1.
        for (PlayerBullet shot : level.projectiles) {
            if (shot.body.isActive() && !enemy.stunned && shot.overlaps(enemy)) {
                shot.fire();
                enemy.launch(shot.x < enemy.x ? -1 : 1);
            }
        }
        // Any of these conditions ends the contact; if the latch was set, playing is cleared.
        if (player == null || enemy.stunned || !enemy.body.isActive() || !player.overlaps(enemy)) {
            if (touching) {
                level.playing = false;
            }
            return HitResult.APART;
        }
        // A contact that was already met returns at once, with no new effect.
        if (touching) {
            return HitResult.TOUCHING;
        }
        // Stomp test: the player is falling or still, and its y less a quarter of its height is
        // above the enemy's y. A player at y 200 with height 64 gives 184, so an enemy at 180 is
        // stomped and one at 190 is a side touch.
        if (player.body.getLinearVelocity().y <= 0.0f && player.y - player.height / 4.0f > enemy.y) {
            // The bounce is half of defaultSpeed, whether or not the enemy can be stomped.
            player.body.setLinearVelocity(player.body.getLinearVelocity().x, player.defaultSpeed / 2.0f);
            if (stompable) {
                enemy.knockbackDirection = 0;
                enemy.onHit();
            }
            return HitResult.STOMP;
        }
        // A side touch sets playing.
        level.playing = true;
        return HitResult.TOUCH;
    }

    /** checkTarget as a 1-based number. */
    public static int resolveHit(Level level, PlayerCharacter player, BaseEnemy enemy, boolean touching, boolean stompable) {
        // Follows HitResult's declaration order, so reordering its constants changes these
        // numbers.
        return checkTarget(level, player, enemy, touching, stompable).ordinal() + 1;
    }

    /** The touching latch after a checkTarget result: set on a stomp or touch, cleared apart. */
    public static boolean latch(HitResult result, boolean touching) {
        // TOUCHING is only returned when touching is already true, so that case keeps it true.
        return result == HitResult.APART ? false : result != HitResult.TOUCHING || touching;
    }

    /** Owner of a ChaserEnemy. */
    public static final class SpikeSet {
        public final Level level;

        public SpikeSet(Level level) {
            this.level = level;
        }

        public final class Spike {
            public final SpikeSet owner = SpikeSet.this;
        }
    }

    /** Owner of an app.game.PatrolEnemy: armed while the player touches it. */
    public static final class ExitGate {
        public final Level level;
        public boolean armed;

        public ExitGate(Level level) {
            this.level = level;
        }

        public final class Entry {
            public final ExitGate owner = ExitGate.this;
        }
    }

    /** The walking latch of a PhysicsActor, held through its LevelOwner. */
    public static final class WalkerSet {
        public final Level level;
        public boolean walking;

        public WalkerSet(Level level) {
            this.level = level;
        }
    }

    /** A fish that leaps up from below once the camera nears it, and hurts the player it meets. */
    public static final class SpawnerKind extends SpawnerEnemy {
        public SpawnerKind(float x, float y, Level level, PageSet pages) {
            super(x, y, pages, level.scene, level.settings);
        }

        /** The cell of the grid ([column][row] by 32 pixels, rows down from the map's top) that holds this one's centre. */
        @Override
        public boolean isBlocked(Container[][] blockers) {
            // Worked example: x 100 and y 600 give column 3 and row (704 - 600) / 32 = 3.25,
            // truncated to 3. A null grid, or a cell outside it, counts as free.
            int column = (int) (x / 32.0f);
            int row = (int) ((MAP_HEIGHT - y) / 32.0f);
            return blockers != null && column >= 0 && column < blockers.length && row >= 0 && row < blockers[column].length && blockers[column][row] != null;
        }
    }

    public static final class TrapdoorKind extends Trapdoor {
        public boolean touching;

        public TrapdoorKind(float x, float y, FixtureDef def, Level level, PageSet pages) {
            super(x, y, level.scene, BodyDef.BodyType.KinematicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            // Not stompable: landing on it bounces the player but never calls onHit.
            touching = latch(checkTarget(level, level.player, this, touching, false), touching);
        }
    }

    public static final class FallingKind extends FallingEnemy {
        public boolean touching;

        public FallingKind(float x, float y, FixtureDef def, Level level, PageSet pages) {
            super(x, y, level.scene, BodyDef.BodyType.KinematicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            // Each enemy instance keeps its own touching latch, which is passed in and stored back
            // on every update.
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    public static final class RollingKind extends PouncingEnemy {
        public boolean touching;

        public RollingKind(float x, float y, FixtureDef def, Level level, PageSet pages) {
            super(x, y, level.scene, BodyDef.BodyType.DynamicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    public static final class DroppingKind extends DroppingHazard {
        public final Level level;
        public boolean touching;

        public DroppingKind(float x, float y, FixtureDef def, Level level, PageSet pages) {
            // hardMode is read once, at construction.
            super(x, y, pages, level.scene, level.physicsWorld, BodyDef.BodyType.KinematicBody, def, level.settings, level.hardMode);
            this.level = level;
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    /** A ground enemy that shows its tiles once on each tick. */
    public static final class GroundedKind extends GroundedEnemy {
        public final Level level;
        public boolean touching;

        public GroundedKind(float x, float y, FixtureDef def, Level level, PageSet pages) {
            super(x, y, pages, level.scene, level.physicsWorld, BodyDef.BodyType.StaticBody, def, level.settings);
            this.level = level;
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }

        @Override
        public void onTick() {
            // Plays every tile once at 100 ms each: six tiles take 600 ms and end on the last one.
            long[] durations = new long[getTileCount()];
            Arrays.fill(durations, 100L);
            playSequence(durations, 0, durations.length - 1, false);
        }
    }

    /** A swinging hazard that hurts the player it touches. */
    public static final class ChargingKind extends ChargingEnemy {
        public final Level level;

        public ChargingKind(float x, float y, Level level, PageSet pages) {
            super(x, y, pages, level.scene, level.settings, level.hardMode);
            this.level = level;
        }

        @Override
        public void onAfterTrigger() {
            // Only sets playing; nothing in this class clears it.
            if (triggered && level.player != null && level.player.overlaps(this)) {
                level.playing = true;
            }
        }
    }

    /**
     * The boss of levels 10 to 80; neither the ground pushing its body up nor a shot knocks it out (a shot counts
     * as one of its hits), and it does not walk out past the left edge of the view the camera keeps for its fight.
     * Kinds 7 and 8 leap at the player each time their pattern resets.
     */
    public static final class BossKind extends LevelExit {
        public boolean touching;

        public BossKind(float x, float y, FixtureDef def, Level level, int kind) {
            super(x, y, level.container.pageBoss, level.scene, level.physicsWorld, BodyDef.BodyType.DynamicBody, def, level.settings, kind, level.player, level);
            stopped = true;
            enabled = false;
        }

        @Override
        public void updateActive() {
            // The left edge here is x less half the width. Only leftward speed is zeroed, so the
            // boss can still fall or move right.
            if (x - width / 2 < level.settings.minX && body.getLinearVelocity().x < 0.0f) {
                body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
            }
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }

        @Override
        public void onReset() {
            // state is -1 with the player to its left and 1 otherwise; the sign sets the leap
            // direction, so a player on the left gets (-8, 20).
            state = player.x < x ? -1 : 1;
            if (GameState.instance.soundBoss7Shot != null) {
                GameState.instance.soundBoss7Shot.play();
            }
            body.setLinearVelocity(state * 8.0f, 20.0f);
        }
    }
}
