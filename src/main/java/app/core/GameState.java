/*
 * Holds the process-wide game state in one eagerly created instance. That state includes the
 * engine and activity, viewports, texture sheets and the atlases and page sets cut from them,
 * sounds, fonts, and flags for pause, lives, level and menu state. ScreenManager reads and writes
 * its public fields directly: it creates the level sheets, fills many page and sound fields when a
 * level loads, and unloads or reloads the menu and level-select sheets. The methods here act on
 * that shared data. They toggle and save a volume, point the button fields used by the pause and
 * results menus at pages loaded from the level sheets, and clear screens either on the UI thread
 * or at once.
 */
package app.core;

import com.valleza.GameActivity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Random;

import app.audio.Mixer;
import app.audio.Sound;
import app.packing.TextureConfig;
import app.packing.TextureConfigSource;
import app.texture.Atlas;
import app.texture.PageSet;
import screen.Screen;
import app.assets.Assets;
import app.view.Viewport;
import app.context.GameContext;
import ads.AdManager;
import app.time.Timer;
import app.game.CountdownScene;
import app.game.Level;
import app.game.LevelSelectScreen;
import app.game.StoreScreen;
import app.game.ScreenSwitchListenerHolder;
import font.GameFont;

public final class GameState {

    public final float screenWidth = 620.0f;
    public final float screenHeight = 1000.0f;
    /**
     * Must be set before ScreenManager is first loaded, because its static instance copies this
     * field once in its constructor. toggleVolume also reads the music and sound managers from it.
     */
    public Assets engine;
    /**
     * Supplies shared preferences and UI-thread posting here, and in ScreenManager it is the
     * source passed to TextureLoader and SoundLoader and the holder of the engine's texture
     * manager.
     */
    public GameActivity activity;

    public final Random random = new Random();
    public float scale;
    public GameContext gameContext;
    public Timer timer;
    /**
     * Holds only the current level background atlas: ScreenManager clears it and adds one atlas
     * whenever the background changes.
     */
    public final ArrayList<Atlas> sprites = new ArrayList<>();

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same fields.
     */
    public static final GameState instance = new GameState();

    public int coinCount = 0;
    public boolean musicEnabled = true;

    /**
     * ScreenManager treats sheetMain, sheetAlt and sheetHud all being null as "level textures
     * never built". It creates sheetBackground and sheetBoss in the same pass.
     */
    public TextureConfigSource sheetMain;
    public TextureConfigSource sheetAlt;
    public TextureConfigSource sheetHud;
    public TextureConfigSource sheetBackground;
    public TextureConfigSource sheetBoss;
    public TextureConfigSource sheetMenu;
    public TextureConfigSource sheetLevelSelect;

    /**
     * Records which background ScreenManager last packed into sheetBackground: 0 before any, then
     * 1, 2, 4, 5 or 7 by level range. A level using the same value skips repacking that sheet.
     */
    public int currentBackground = 0;

    public TextureConfig textureConfig;

    public Viewport viewport;
    public Viewport hudViewport;
    public Viewport menuViewport;

    public CountdownScene countdownScene;

    public Atlas atlasBgUnderBonus;
    public Atlas atlasMushroom;
    public Atlas atlasBalloon;
    public Atlas atlasSeaBack;
    public Atlas atlasPlatformCircle;
    public Atlas atlasSwimBubble;
    public Atlas atlasCastleFinish;
    public Atlas atlasDPad;
    public Atlas atlasChain;
    public Atlas atlasChain2;
    public Atlas atlasFlagStand;
    public Atlas atlasCastle;
    public Atlas backgroundRegion;
    public Atlas atlasTitle;
    public Atlas atlasLogo;
    public Atlas atlasPanel;
    public Atlas atlasShopBackground;
    public Atlas atlasLock;
    public Atlas atlasCoinIcon;

    public PageSet pageDestroyBlock;
    public PageSet pageBonusBlock;
    public PageSet pageStandDestBlock;
    public PageSet pageBonusStar;
    public PageSet pageCoin;
    public PageSet pageDiamond;
    public PageSet pageFlameBullet;
    public PageSet pageCloudsBonus;
    public PageSet pageFlowerShot;
    public PageSet pagePlatforms;
    /**
     * Also copied by shareButtonPages into the menu, world-select, left and right button fields.
     */
    public PageSet playCoinsButton;
    public PageSet pageStar;
    public PageSet pageTrampoline;
    public PageSet pageMovingPlatform;
    public PageSet pageBeetle;
    public PageSet pageSnowball;
    public PageSet pageEgg;
    public PageSet pageFrog;
    public PageSet pageSpider;
    public PageSet pageCannon;
    public PageSet pageFallBlockEnemy;
    public PageSet pageFlyingFish;
    public PageSet pageSnail;
    public PageSet pageVbird;
    public PageSet pageSeaBomb;
    public PageSet pageSeaFish;
    public PageSet pageCrab;
    public PageSet pageOctopus;
    public PageSet pageBee;
    public PageSet pageHedgehog;
    public PageSet pageTurtle;
    public PageSet pageBird;
    public PageSet pageJumpArrow;
    public PageSet pageDownButton;
    public PageSet pageShotButton;
    public PageSet pageDpadButton;
    public PageSet pagePlayer;
    public PageSet pagePauseButton;
    public PageSet pageArrow150;
    public PageSet pageBossBone;
    public PageSet pageCactus;
    public PageSet pageSaw;
    public PageSet pageFlagWaving;
    public PageSet pageCastleFireball;
    public PageSet pageResumeButton;
    public PageSet pageRestartButton;
    public PageSet pageSelectLevelButton;
    public PageSet pageBoss;
    public PageSet pageBlankButton;
    public PageSet pagePrevButton;
    public PageSet pageChangeArrow;
    public PageSet pageResetButton;
    public PageSet pageStars;
    /**
     * Overwritten with playCoinsButton by shareButtonPages once the level sheets have loaded.
     */
    public PageSet pageMenuButton;
    public PageSet pagePlayButton;
    public PageSet pageSoundButton;
    public PageSet pageMusicButton;
    public PageSet pageShopButton;
    public PageSet pageLockIcon;
    public PageSet pageLifeIcon;
    public PageSet pageExplosion;
    public PageSet pageBullet;
    public PageSet pageEffect;

    public AdManager adManagerMenu;
    public AdManager adManagerGame;
    public AdManager adManagerPause;
    public AdManager adManagerLevelSelect;
    public AdManager adManagerShop;
    public AdManager adManagerGameOver;
    public AdManager adManagerLevelEnd;
    public AdManager adManagerStart;

    public Sound jumpSound;
    public Sound coinSound;
    public Sound soundStomp;
    public Sound blockDestroyedSound;
    public Sound soundPowerUp;
    public Sound shotSound;
    public Sound soundDeath;
    public Sound bumpSound;
    public Sound killedByBulletSound;
    public Sound soundLife;
    public Sound diamondSound;
    public Sound soundStar;
    public Sound bounceSound;
    public Sound jumpWaterSound;
    public Sound enterSound;
    public Sound flagDownSound;
    public Sound soundFinish;
    public Sound clickSound;
    public Sound soundPause;
    public Sound soundFireball;
    public Sound explosionSound;
    public Sound soundSplash;
    public Sound soundCannon;
    public Sound soundBossHit;
    public Sound finishSound;
    public Sound soundBonus;
    public Sound runningTimeSound;
    public Sound gameOverSound;
    public Sound levelClearSound;
    public Sound slideSound;
    public Sound crushSound;
    public Sound chompSound;
    public float killX;
    public Sound doorSound;
    public Sound gateSound;
    public boolean exitReached;
    public boolean saveRequested;

    public boolean paused = false;
    public boolean wasPaused = false;
    public int lives = 0;
    /**
     * Starts at -1, before any level is set.
     */
    public int currentLevel = -1;
    public Level level;
    public boolean resetting = false;
    public boolean gameOver = false;
    public Sound currentBgm = null;
    public float cameraX = 0.0f;
    public float cameraY = 0.0f;
    public LevelSelectScreen currentScene = null;
    public StoreScreen storeScreen = null;

    /**
     * Each boss sound stays null until ScreenManager.loadLevel first loads a level of the range
     * that needs it, and is then kept for later loads.
     */
    public Sound bossBgm = null;
    public Sound chaseBgm = null;
    public Sound chargeBgm = null;
    public Sound finalBgm = null;
    public Sound alertSound = null;
    public Sound warningSound = null;
    public Sound slamBgm = null;
    public Sound soundBoss7Catch = null;
    public Sound soundBoss7Shot = null;

    public GameFont font;
    public GameFont labelFont;
    public GameFont loadingFont;

    /** The splash sheet and its image, shown until the resources are loaded. */
    public TextureConfigSource splashTextureAtlas;
    public Atlas splashRegion;

    public Atlas backgroundAtlas;
    public Atlas playIcon;
    public Atlas exitIcon;
    public Atlas soundIcon;
    public PageSet pageMenuEffects;
    public Atlas sliderBarTexture;
    public PageSet sliderKnobTexture;
    public PageSet confirmButtonRegion;
    public PageSet cancelButtonRegion;
    public PageSet achievementsButtonRegion;
    public PageSet leaderboardsButtonRegion;
    public PageSet storeButtonRegion;
    public PageSet storeSmallButtonRegion;
    public PageSet storeIconsRegion;
    public PageSet buyButtonRegion;

    public AdManager music;
    public AdManager worldMusic;
    public AdManager castleMusic;
    public AdManager bossMusic;
    public AdManager cloudsBonusMusic;
    public AdManager waterBonusMusic;
    public AdManager undergroundBonusMusic;
    public AdManager defaultBgm;

    public Sound mushroomAppearSound;
    public Sound mushroomCatchSound;
    public Sound bounceSoundAlt;
    public Sound playerDecreaseSound;
    public Sound tickSound;
    public Sound slidingBounceSound;
    public Sound fallingBlockSound;
    public Sound balloonSound;
    public Sound birdStoneSound;
    public Sound ghostSound;
    public Sound flyingFishSound;
    public Sound highScoreSound;
    public Sound bossGroundSound;

    /** The world the level select opens on next, or -1 for the first one not finished. */
    public int pendingWorld = -1;
    public boolean inMenu;
    public boolean storeOpen;
    public boolean levelEnded;
    public Runnable pendingAction;
    public ScreenSwitchListenerHolder scheduler;

    /** The click under the name the pause-menu buttons use. */
    public Sound sfx;
    public boolean returnToMenu;
    public boolean rateLater;
    /**
     * These button fields are filled by shareButtonPages and stay null until it has run.
     */
    public PageSet quitTexture;
    /**
     * Loaded with the level sheets and copied into rightIconTexture by shareButtonPages.
     */
    public PageSet pageNextButton;
    public PageSet backButtonPages;
    public PageSet restartButtonPages;
    public PageSet soundButtonPages;
    public PageSet centerSoundButtonPages;
    public PageSet worldSelectButtonPages;
    public PageSet leftButtonTexture;
    public PageSet centerButtonTexture;
    public PageSet rightButtonTexture;
    public PageSet leftIconTexture;
    public PageSet rightIconTexture;

    public static GameState getInstance() {
        return instance;
    }

    /**
     * Posts the teardown to the UI thread and returns at once, so the screen may not yet be
     * cleared when this returns. Unlike disposeScene, it does not dispose the screen.
     */
    public final void resetOnUiThread(Screen screen) {
        activity.runOnUiThread(new StageResetTask(screen));
    }

    /**
     * The buttons of the pause menu, the game-over screen and the results share the level sheets'
     * button pages: retry, level select, store, next, sound and music.
     */
    public final void shareButtonPages() {
        // Copies references, not pages, so it must run after every page read here has loaded.
        // ScreenManager calls it right after next_button.png for that reason; any field copied
        // earlier would be null.
        quitTexture = pageSelectLevelButton;
        pageMenuButton = playCoinsButton;
        backButtonPages = pageRestartButton;
        restartButtonPages = pageSelectLevelButton;
        soundButtonPages = pageSoundButton;
        centerSoundButtonPages = pageMusicButton;
        worldSelectButtonPages = playCoinsButton;
        leftButtonTexture = playCoinsButton;
        centerButtonTexture = pageRestartButton;
        rightButtonTexture = playCoinsButton;
        leftIconTexture = pageSelectLevelButton;
        rightIconTexture = pageNextButton;
    }

    /**
     * Turns the music (or the sound effects) off, or on again at the volume the menu starts with,
     * and saves it under the key the options screen uses.
     */
    public final void toggleVolume(boolean music) {
        String key = music ? "sound_music" : "sound_effects";
        SharedPreferences prefs = activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
        // A stored volume above zero turns the channel off. Zero turns music on at 0.2 and effects
        // at 1.0. With nothing saved, the default 1.0 counts as on, so the first call mutes:
        // effects go 1.0 to 0.0, then 0.0 back to 1.0.
        float volume = prefs.getFloat(key, 1.0f) > 0.0f ? 0.0f : music ? 0.2f : 1.0f;
        (music ? engine.getMusicManager() : (Mixer) engine.getSoundManager()).setMasterVolume(volume);
        // apply commits to memory at once and writes to disk in the background, so a later read in
        // this process already sees the new value.
        prefs.edit().putFloat(key, volume).apply();
    }

    /** Clears a screen that is left for good: its touch areas, children, modifiers and handlers. */
    public final void disposeScene(Screen screen) {
        // Runs the teardown synchronously on the calling thread, then disposes the screen, which
        // must not be used afterwards.
        new StageResetTask(screen).run();
        screen.dispose();
    }
}
