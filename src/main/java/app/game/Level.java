package app.game;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ads.AdManager;
import app.action.ActionCallback;
import app.consent.BaseActivity;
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
import app.scene.PlatformFactory;
import app.scene.RotatingPlatform;
import shapes.FilledRect;
import app.sprite.Bar;
import app.timer.Action;
import com.supermonogame.superjungleadventure.R;
import game.ui.TiledBackground;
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
            mapWidth = Math.max(mapWidth, spec.x + spec.width);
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
                        activity.getSharedPreferences("levels", Context.MODE_PRIVATE).getInt("playerState", 0));
                world.attachChild(player);
                break;
            case "end":
                world.attachChild(new Bar(centerX, centerY, spec.width, spec.height, container.atlasCastleFinish, scene));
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
                OscillatingPlatform stepped = new OscillatingPlatform(centerX, levelIndex, scene, BodyDef.BodyType.KinematicBody, groundFixture(), this, settings, physicsWorld, container.pagePlatforms);
                stepped.setFrame(stepped.health);
                world.attachChild(stepped);
                break;
            case "crumble":
                world.attachChild(new CollisionBlock(centerX, centerY, this));
                break;
            case "spring":
                world.attachChild(new DropBlock(centerX, centerY - spec.height / 2.0f, this));
                break;
            case "pipe":
                addPipe(spec, centerX, centerY);
                break;
            case "lift":
                for (app.scene.FallingPlatform platform : new PlatformFactory().createPlatforms(spec, container.pagePlatforms, scene, physicsWorld, groundFixture(), settings, levelIndex)) {
                    platform.setFrame(platform.stage);
                    world.attachChild(platform);
                }
                break;
            default:
                break;
        }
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

    /** Ends the play of this level: the timer stops and the player stands still. */
    public void endLevel(boolean lost, boolean timeUp) {
        ended = true;
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onKeyEvent(int key, KeyEvent event) {
    }

    public void resumeGame() {
    }

    // Enemies and bosses
    public int enemiesKilled;

    // Platforms and pipes
    /** The first value of a map object as a number, 0 when it has none. */
    public static float value(BlockSpec spec, int index) {
        return spec.entries.size() > index ? Float.parseFloat((String) spec.entries.get(index).value) : 0.0f;
    }

    /** A platform of the map, on the level's difficulty (its number). */
    public void addPlatform(BlockSpec spec, float centerX, float centerY) {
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
            super(x, y, level.levelIndex, level.scene, BodyDef.BodyType.KinematicBody, groundFixture(), level.player, level, level.settings, level.physicsWorld, level.container.pagePlatforms);
            previousX = this.x;
            for (AnimatedEntity piece : pieces) {
                piece.setFrame(piece.health);
            }
        }

        @Override
        public void update(float delta) {
            super.update(delta);
            previousX = x;
        }
    }

    /** Takes a block that is gone out of the level. */
    public void removeBlock(ActionEvent block, boolean keepBody) {
        world.detachChild(block);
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
            setFrame(stage);
        }
    }

    /** The springboard of the map, standing on the given y: landed on, it sinks and throws the player high. */
    public static final class DropBlock extends DropTrigger {
        public final Level level;

        public DropBlock(float x, float y, Level level) {
            super(x, y, level.container.pageTrampoline, level.scene);
            this.level = level;
            body = BodyFactory.createBody(level.physicsWorld, this, BodyDef.BodyType.KinematicBody, groundFixture());
            body.setUserData("ground");
            level.physicsWorld.addBinding(new BodyBinding(this, body, true, false));
        }

        @Override
        public void onUpdate(float seconds) {
            super.onUpdate(seconds);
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
        PipeEnd in = new PipeEnd(addPipeSprite(centerX, centerY, spec.width, spec.height), null, false);
        if (!spec.entries.isEmpty()) {
            float otherX = value(spec, 0) + spec.width / 2.0f;
            float otherY = MAP_HEIGHT - value(spec, 1) - spec.height / 2.0f;
            pipes.add(new PipeEnd(in.sprite, new PipeEnd(addPipeSprite(otherX, otherY, spec.width, spec.height), null, false), true));
            pipes.add(new PipeEnd(pipes.get(pipes.size() - 1).other.sprite, in, false));
        }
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
            if (player.isStandingOn(end.sprite) && Math.abs(player.x - end.sprite.x) < end.sprite.width / 2.0f && player.y > end.sprite.y) {
                pipe = end;
            }
        }
        canEnter = pipe != null && !player.frozen && !ended;
        pipeControl.visible = canEnter;
        if (!canEnter) {
            hud.touchAreas.remove(pipeControl);
            return;
        }
        if (!hud.touchAreas.contains(pipeControl)) {
            hud.registerTouchArea(pipeControl);
        }
        pipeSprite = pipe.sprite;
        insidePipe = pipe.down;
        Container other = pipe.other.sprite;
        if (insidePipe) {
            pipeX = other.x - other.width / 2.0f - 64.0f;
            pipeY = 0.0f;
            returnX = other.x + other.width / 2.0f + 192.0f;
        } else {
            pipeX = 0.0f;
            entryX = other.x;
            entryY = MAP_HEIGHT - other.y - other.height / 2.0f;
        }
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
}
