package app.game;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ads.AdManager;
import app.action.ActionCallback;
import app.action.IntervalAction;
import app.core.WorldResetTask;
import app.consent.BaseActivity;
import app.entity.AnimatedEntity;
import app.entity.Container;
import app.event.ActionEvent;
import app.map.BlockSpec;
import app.map.MapReader;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.scene.GroundBuilder;
import app.scene.LevelWinListener;
import app.scene.PlayerEntity;
import app.sprite.Bar;
import app.sprite.Button;
import app.timer.Action;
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
    public static final int MAP_HEIGHT = 704;
    public static final float GRAVITY = -40.0f;
    public static final int TIME_LIMIT = 300;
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
    public int footContacts;
    /** The right edge of the map's end, where the camera stops. */
    public int mapWidth;

    public PhysicsWorld physicsWorld;
    public PlayerCharacter player;
    public final ArrayList<GroundedEnemy> projectiles = new ArrayList<>();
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

    public Level(int levelIndex) {
        super(levelIndex);
        this.levelIndex = levelIndex;
        container.level = this;
        setup();
    }

    /** Builds the level from its map: layers, world, ground, player, controls, HUD, timer, music. */
    @Override
    public void setup() {
        prefs = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        physicsWorld = new PhysicsWorld(new Vector2(0.0f, GRAVITY));
        physicsWorld.world.setContactListener(new PhysicsContactListener(this));
        settings.setPosition(settings.getWidth() / 2.0f, MAP_HEIGHT / 2.0f);
        settings.scrollX = 0.0f;
        attachChild(background);
        attachChild(world);
        if (!container.sprites.isEmpty()) {
            TiledBackground layers = new TiledBackground(settings, 1);
            layers.layerList.add(new TiledBackground.TiledLayer(0.2f, new Bar(600.0f, 352.0f, 1200.0f, 704.0f, container.sprites.get(0), scene)));
            layers.count = 1;
            background.attachChild(layers);
        }
        List<BlockSpec> map = readMap();
        for (BlockSpec spec : map) {
            if (spec.kind.equals("end")) {
                mapWidth = spec.x + spec.width;
            }
        }
        settings.scrollLimit = mapWidth;
        for (BlockSpec spec : map) {
            build(spec);
        }
        for (int i = 0; i < 3; i++) {
            GroundedEnemy shot = new GroundedEnemy(this, container.pageFlameBullet, scene, physicsWorld,
                    BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_SHOT, (short) ~(CATEGORY_PLAYER | CATEGORY_SHOT)));
            shot.visible = false;
            projectiles.add(shot);
            world.attachChild(shot);
        }
        buildHud();
        addAction(physicsWorld);
        addAction(new Action(1.0f, true, new CountdownListener(this)));
        currentBgm = levelIndex % 10 == 0 ? container.castleMusic : container.worldMusic;
        if (currentBgm != null && container.musicEnabled) {
            currentBgm.play();
        }
        started = true;
    }

    /** The map of this level, from the assets. */
    public List<BlockSpec> readMap() {
        try (InputStream in = activity.getAssets().open("maps/level" + levelIndex + ".txt")) {
            return MapReader.read(in);
        } catch (IOException e) {
            throw new IllegalStateException("Level " + levelIndex + " has no readable map", e);
        }
    }

    /** Builds one map object; a kind with no case here is left out. */
    public void build(BlockSpec spec) {
        float centerX = spec.x + spec.width / 2.0f;
        float centerY = MAP_HEIGHT - spec.bottom - spec.height / 2.0f;
        switch (spec.kind) {
            case "ground":
                GroundBuilder.buildGround(spec, physicsWorld, groundFixture(), groundFixture());
                addGround(centerX, centerY, spec.width, spec.height);
                break;
            case "row":
                GroundBuilder.createGroundBlock(spec.bottom / 32, spec.x / 32, (spec.x + spec.width) / 32, physicsWorld, groundFixture());
                addGround(centerX, MAP_HEIGHT - spec.bottom - 16.0f, spec.width, 32.0f);
                break;
            case "player":
                player = new PlayerCharacter(this, centerX, centerY, scene, settings, physicsWorld,
                        BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_PLAYER, (short) 1995),
                        BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, false, CATEGORY_GROUND, CATEGORY_PLAYER),
                        BodyFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true, CATEGORY_PLAYER, CATEGORY_GROUND),
                        startForm());
                world.attachChild(player);
                break;
            case "end":
                world.attachChild(new Bar(centerX, centerY, spec.width, spec.height, container.atlasCastleFinish, scene));
                addEnd(centerX);
                break;
            case "bat": case "chasing": case "crab": case "flying": case "ghost": case "homing": case "patrolling":
            case "shooter": case "slime": case "snake": case "spike": case "turtle": case "worm":
            case "chaser": case "patrol": case "physicsactor":
            case "trapdoor": case "fallingenemy": case "rolling": case "dropping": case "grounded": case "charging": case "boss":
                buildEnemy(spec.kind, centerX, centerY);
                break;
            default:
                break;
        }
    }

    /** The saved form, or the form the store's power-ups give: the flower the fire form, the mushroom the big one. */
    public int startForm() {
        SharedPreferences billing = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        int form = prefs.getInt("playerState", 0);
        if (billing.getBoolean("flower", false)) {
            return 2;
        }
        return billing.getBoolean("mushroom", false) ? Math.max(form, 1) : form;
    }

    public static FixtureDef groundFixture() {
        return BodyFactory.createFixtureDef(0.0f, 0.0f, 1.0f, false, CATEGORY_GROUND, (short) -1);
    }

    /** The ground as it shows: a strip of the platform tile over the body. */
    public void addGround(float centerX, float centerY, float width, float height) {
        world.attachChild(new Bar(centerX, centerY, width, height, container.pagePlatforms.getRegion(0), scene));
    }

    /** The controls and labels, fixed to the camera. */
    public void buildHud() {
        SwitchButton switchButton = new SwitchButton(this, scene);
        switchButton.setAlpha(0.0f);
        leftSwitch = new AnimatedEntity(90.0f, 150.0f, container.pageDpadButton, scene);
        leftSwitch.setFlipX(true);
        rightSwitch = new AnimatedEntity(270.0f, 150.0f, container.pageDpadButton, scene);
        DirectionButton directionButton = new DirectionButton(this, scene);
        directionButton.setAlpha(0.0f);
        attackButtonSprite = new AnimatedEntity(930.0f, 110.0f, container.pageShotButton, scene);
        jumpButtonSprite = new AnimatedEntity(1110.0f, 110.0f, container.pageJumpArrow, scene);
        coinLabel = new Label(150.0f, 660.0f, container.font, activity.getString(R.string.coins) + " 00000", scene);
        timerLabel = new Label(1080.0f, 650.0f, container.font, activity.getString(R.string.time) + "\n" + TIME_LIMIT, scene);
        for (ActionEvent entity : new ActionEvent[]{switchButton, leftSwitch, rightSwitch, directionButton,
                attackButtonSprite, jumpButtonSprite, coinLabel, timerLabel, overlay}) {
            hud.attachChild(entity);
        }
        hud.registerTouchArea(switchButton);
        hud.registerTouchArea(directionButton);
        refreshHud();
        timerLabel.setText(activity.getString(R.string.time) + "\n" + timeLeft);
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
        openPauseMenu();
    }

    @Override
    public void onKeyEvent(int key, KeyEvent event) {
    }

    public void resumeGame() {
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
        gpPrefs = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        coins = gpPrefs.getInt("coinsCollectedGP", 0);
        playerStateInLevel = prefs.getInt("playerState", 0);
        bullets = prefs.getInt("bullets", 0);
        container.levelEnded = false;
        levelListener = new LevelCompleteScreen(scene);
        pauseControl = new QuitButton(this, container.pagePauseButton, scene);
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
            pauseControl.onTouch(new TouchEvent(TouchEvent.UP, pauseControl.x, pauseControl.y, 0), 0.0f, 0.0f);
        }
    }

    /** Tears the level down before it is left: its music and world go and the camera is back where the menus have it. */
    public void release() {
        ended = true;
        clearHandlers();
        if (currentBgm != null) {
            currentBgm.stop();
        }
        activity.runOnUiThread(new WorldResetTask(physicsWorld));
        settings.setChaseEntity(null);
        settings.target = null;
        settings.setPosition(600.0f, 352.0f);
        settings.scrollX = 0.0f;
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
            countdown.setPosition(settings.minX, settings.minY);
            countdown.countdownLabel.setText(activity.getString(R.string.count_down_scene_text) + " " + levelIndex);
            hud.setY(-1000.0f);
            setChildScene(countdown, false, true);
            countdown.countdownLabel.runAction(new IntervalAction(1.5f, new PurchaseCallback(countdown)));
        }
    }

    /** The map's end at x: the player who comes within the walk into the castle has finished. */
    public void addEnd(final float x) {
        addAction(new Action(0.1f, true, new ActionCallback() {
            @Override
            public void onAction(Action action) {
                if (!ended && player != null && player.x >= x - END_WALK) {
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
        ended = true;
        container.levelEnded = true;
        goalScore = goalOf(readMap());
        player.inputLocked = true;
        player.stopMovement();
        hud.setY(-1000.0f);
        if (currentBgm != null) {
            currentBgm.pause();
        }
        player.runAction(new IntervalAction(0.5f, new LevelWinListener(player, this)));
    }

    /**
     * The best score a map allows, the measure of its stars: its coins and bricks, what its blocks
     * hold, its enemies, and for a boss the score of its defeat.
     */
    public static int goalOf(List<BlockSpec> map) {
        int goal = 0;
        for (BlockSpec spec : map) {
            String content = spec.entries.isEmpty() ? "" : String.valueOf(spec.entries.get(spec.entries.size() - 1).value);
            switch (spec.kind) {
                case "block":
                case "hidden":
                    goal += content.equals("brick") ? 10 : content.equals("coin") ? 50 : content.equals("star") ? 250 : content.equals("diamond") ? 350 : 100;
                    break;
                case "boss":
                    goal += 7000 + 2 * 500;
                    break;
                default:
                    goal += ENEMY_KINDS.contains(spec.kind) ? 100 : 0;
                    break;
            }
        }
        return goal;
    }

    public static final List<String> ENEMY_KINDS = java.util.Arrays.asList("bat", "chasing", "crab", "flying", "ghost", "homing",
            "patrolling", "shooter", "slime", "snake", "spike", "turtle", "worm", "chaser", "patrol", "physicsactor",
            "trapdoor", "fallingenemy", "rolling", "spawner", "dropping", "charging", "grounded");

    public final void resetLevel() {
        release();
    }

    /**
     * A lost level: a hurt or timed-out player stops where it is (a fall leaves it below the view),
     * the game-over sound replaces the music, and the game-over screen comes over the level.
     */
    public void showGameOver(boolean lost, final boolean timeUp) {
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
        addAction(new Action(1.5f, false, new ActionCallback() {
            @Override
            public void onAction(Action action) {
                setChildScene(new GameOverScreen(settings, container, scene, Level.this, assets, levelIndex,
                        activity.getString(timeUp ? R.string.time_up : R.string.game_over)), false, true);
            }
        }));
    }

    // Enemies and bosses
    public int enemiesKilled;
    public final ArrayList<app.enemy.BaseEnemy> enemies = new ArrayList<>();
    public app.enemy.LevelExit boss;
    public boolean exitOpen;

    public static final short CATEGORY_ENEMY = 8;

    /** Builds one enemy kind of the map at its centre and puts it in the world. */
    public void buildEnemy(String kind, float x, float y) {
        app.core.GameState gs = container;
        FixtureDef def = BodyFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, CATEGORY_ENEMY, (short) 271);
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType dynamic = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType kinematic = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType still = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
        app.entity.Container enemy;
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
            case "chaser": enemy = new ChaserEnemy(new SpikeSet(this).new Spike(), x, y, gs.pageCastleFireball, scene, physicsWorld, kinematic, def, settings); break;
            case "patrol": enemy = new PatrolEnemy(new ExitGate(this).new Entry(), x, y, gs.pageSaw, scene, physicsWorld, kinematic, def, settings); break;
            case "physicsactor": enemy = new PhysicsActor(new LevelOwner(new WalkerSet(this)), x, y, gs.pageBossBone, scene, physicsWorld, kinematic, def, settings); break;
            case "trapdoor": enemy = new TrapdoorKind(x, y, def, this, gs.pageEgg); break;
            case "fallingenemy": enemy = new FallingKind(x, y, def, this, gs.pageBee); break;
            case "rolling": enemy = new RollingKind(x, y, def, this, gs.pageTurtle); break;
            case "dropping": enemy = new DroppingKind(x, y, def, this, gs.pageSpider); break;
            case "grounded": enemy = new GroundedKind(x, y, def, this, gs.pageCannon); break;
            case "charging": enemy = new ChargingKind(x, y, this, gs.pageSaw); break;
            case "boss": enemy = boss = new BossKind(x, y, def, this, levelIndex / 10); break;
            default: return;
        }
        if (enemy instanceof app.enemy.BaseEnemy) {
            enemies.add((app.enemy.BaseEnemy) enemy);
        }
        world.attachChild(enemy);
    }

    /**
     * Meets the player and the shots with one enemy, once a frame. A shot knocks the enemy out; a
     * player falling onto it from above bounces, and hits it when it can be stomped; any other
     * touch hurts the player. A touch already seen (touching) is not met again until they part.
     */
    public static app.util.HitResult checkTarget(Level level, PlayerCharacter player, app.enemy.BaseEnemy enemy, boolean touching, boolean stompable) {
        for (GroundedEnemy shot : level.projectiles) {
            if (shot.body.isActive() && !enemy.stunned && shot.overlaps(enemy)) {
                shot.fire();
                enemy.launch(shot.x < enemy.x ? -1 : 1);
            }
        }
        if (player == null || enemy.stunned || !enemy.body.isActive() || !player.overlaps(enemy)) {
            if (touching) {
                level.playing = false;
            }
            return app.util.HitResult.APART;
        }
        if (touching) {
            return app.util.HitResult.TOUCHING;
        }
        if (player.body.getLinearVelocity().y <= 0.0f && player.y - player.height / 4.0f > enemy.y) {
            player.body.setLinearVelocity(player.body.getLinearVelocity().x, player.defaultSpeed / 2.0f);
            if (stompable) {
                enemy.knockbackDirection = 0;
                enemy.onHit();
            }
            return app.util.HitResult.STOMP;
        }
        level.playing = true;
        return app.util.HitResult.TOUCH;
    }

    /** checkTarget as a 1-based number. */
    public static int resolveHit(Level level, PlayerCharacter player, app.enemy.BaseEnemy enemy, boolean touching, boolean stompable) {
        return checkTarget(level, player, enemy, touching, stompable).ordinal() + 1;
    }

    public static int resolveDirection(Level level, PlayerCharacter player, app.enemy.BaseEnemy enemy, boolean touching, boolean stompable) {
        return resolveHit(level, player, enemy, touching, stompable);
    }

    /** The touching latch after a checkTarget result: set on a stomp or touch, cleared apart. */
    public static boolean latch(app.util.HitResult result, boolean touching) {
        return result == app.util.HitResult.APART ? false : result != app.util.HitResult.TOUCHING || touching;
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

    public static final class TrapdoorKind extends app.enemy.Trapdoor {
        public boolean touching;

        public TrapdoorKind(float x, float y, FixtureDef def, Level level, app.texture.PageSet pages) {
            super(x, y, level.scene, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, false), touching);
        }
    }

    public static final class FallingKind extends app.enemy.FallingEnemy {
        public boolean touching;

        public FallingKind(float x, float y, FixtureDef def, Level level, app.texture.PageSet pages) {
            super(x, y, level.scene, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    public static final class RollingKind extends app.enemy.RollingEnemy2 {
        public boolean touching;

        public RollingKind(float x, float y, FixtureDef def, Level level, app.texture.PageSet pages) {
            super(x, y, level.scene, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody, def, level, level.settings, level.physicsWorld, pages);
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    public static final class DroppingKind extends app.enemy.DroppingHazard {
        public final Level level;
        public boolean touching;

        public DroppingKind(float x, float y, FixtureDef def, Level level, app.texture.PageSet pages) {
            super(x, y, pages, level.scene, level.physicsWorld, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, def, level.settings, level.hardMode);
            this.level = level;
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }
    }

    /** A ground enemy that shows its tiles once on each tick. */
    public static final class GroundedKind extends app.enemy.GroundedEnemy {
        public final Level level;
        public boolean touching;

        public GroundedKind(float x, float y, FixtureDef def, Level level, app.texture.PageSet pages) {
            super(x, y, pages, level.scene, level.physicsWorld, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, def, level.settings);
            this.level = level;
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }

        @Override
        public void onTick() {
            long[] durations = new long[waypointCount()];
            java.util.Arrays.fill(durations, 100L);
            playSequence(durations, 0, durations.length - 1, false);
        }
    }

    /** A swinging hazard that hurts the player it touches. */
    public static final class ChargingKind extends app.enemy.ChargingEnemy {
        public final Level level;

        public ChargingKind(float x, float y, Level level, app.texture.PageSet pages) {
            super(x, y, pages, level.scene, level.settings, level.hardMode);
            this.level = level;
        }

        @Override
        public void onAfterTrigger() {
            if (triggered && level.player != null && level.player.overlaps(this)) {
                level.playing = true;
            }
        }
    }

    /**
     * The boss of levels 10 to 80; the ground pushing its body up does not knock it out. Kinds 7 and 8
     * leap at the player each time their pattern resets.
     */
    public static final class BossKind extends app.enemy.LevelExit {
        public boolean touching;

        public BossKind(float x, float y, FixtureDef def, Level level, int kind) {
            super(x, y, level.container.pageBoss, level.scene, level.physicsWorld, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody, def, level.settings, kind, level.player, level);
            stopped = true;
        }

        @Override
        public void updateActive() {
            touching = latch(checkTarget(level, level.player, this, touching, true), touching);
        }

        @Override
        public void onReset() {
            state = player.x < x ? -1 : 1;
            if (container().soundBoss7Shot != null) {
                container().soundBoss7Shot.play();
            }
            body.setLinearVelocity(state * 8.0f, 20.0f);
        }

        private static app.core.GameState container() {
            return app.core.GameState.instance;
        }
    }
}
