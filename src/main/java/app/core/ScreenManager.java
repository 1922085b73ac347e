/*
 * Switches the engine between the loading screen, the level select and levels, and loads or
 * unloads the texture sheets and boss sounds each one needs. Every switch first makes the loading
 * screen current. It then registers a deferred Action whose callback removes itself, builds or
 * reloads sheets through TextureLoader and GameState, and finally creates the target screen and
 * passes it to setScreen. setScreen records the active screen both here and in Assets, and hands a
 * level's HUD to the camera. Sheets, pages and sounds live in GameState, so work done by one call,
 * such as building the level sheets, is reused by later ones.
 */
package app.core;

import java.io.IOException;

import app.timer.Action;
import app.action.ActionCallback;
import app.assets.Assets;
import sound.SoundLoader;
import app.consent.BaseActivity;
import app.game.GameScene;
import app.game.Level;
import app.game.LevelScene;
import app.game.LevelSelectScreen;
import app.game.LoadingScreen;
import app.graphics.Image;
import app.packing.PackException;
import app.packing.RectPacker;
import app.packing.TextureConfig;
import app.packing.TextureConfigSource;
import app.texture.TextureLoader;

public final class ScreenManager {

    public static final ScreenManager instance = new ScreenManager();

    public final Assets assets;
    public BaseActivity activeScreen;
    /**
     * The loading screen made current while each deferred load runs. The three switch methods use
     * it without a null check, so it must be set first.
     */
    public LoadingScreen screen;
    /**
     * Target of ScreenSwitchListener, which shows it after reloading the menu sheet.
     */
    public LevelScene levelScene;
    /**
     * The Level currently built; showLevelSelect sets it back to null.
     */
    public BaseActivity levelScreen;
    /**
     * Null until the first showLevelSelect. Whether it is null decides if the level-select sheet
     * is built or only reloaded.
     */
    public BaseActivity levelSelectScreen;
    public GameScene gameScene;

    public ScreenManager() {
        // Copied once, when the static instance is built. If GameState.engine is still null then,
        // or is replaced later, this field keeps the value it saw.
        this.assets = GameState.getInstance().engine;
    }

    /**
     * Level ids map to ranges of twenty: up to 20, up to 40, up to 60 and above pick the boss page
     * and background, and multiples of 10 also get the castle background and boss sounds. For
     * example, 35 loads boss2.png and the rainforest background, while 40 loads boss2.png, the
     * castle background and the four boss2 sounds.
     */
    public void loadLevel(final Assets assets, final int levelId) {
        // The loading screen becomes current before any loading, so it is the active screen while
        // the deferred work below runs.
        screen.updateScroll();
        setScreen(screen);

        // Each boss-sound group is loaded once and kept in GameState, and a null field means not
        // yet loaded. An IOException is printed and the level still loads, without that sound.
        if (levelId == 10 || levelId == 20) {
            GameState gs = GameState.instance;
            SoundLoader.setDirectory("mfx/");
            try {
                if (gs.bossBgm == null) {
                    gs.bossBgm = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss1_walk.mp3");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (levelId == 30 || levelId == 40) {
            GameState gs = GameState.instance;
            SoundLoader.setDirectory("mfx/");
            try {
                if (gs.chaseBgm == null) {
                    // Only chaseBgm is checked, so the four sounds load as a group. If a
                    // later one throws, the sounds after it stay null and are not retried.
                    gs.chaseBgm = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss2_walk.mp3");
                    gs.chargeBgm = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss2_ground.mp3");
                    gs.finalBgm = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss2_jump.mp3");
                    gs.alertSound = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss2_start_fight.mp3");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (levelId == 50) {
            GameState gs = GameState.instance;
            SoundLoader.setDirectory("mfx/");
            try {
                if (gs.warningSound == null) {
                    gs.warningSound = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss5_sound.mp3");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (levelId == 60) {
            GameState gs = GameState.instance;
            SoundLoader.setDirectory("mfx/");
            try {
                if (gs.slamBgm == null) {
                    gs.slamBgm = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss6_attack.mp3");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (levelId % 10 == 0) {
            GameState gs = GameState.instance;
            SoundLoader.setDirectory("mfx/");
            try {
                if (gs.soundBoss7Catch == null) {
                    gs.soundBoss7Catch = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss7_catch.mp3");
                    gs.soundBoss7Shot = SoundLoader.load(gs.engine.getSoundManager(), gs.activity, "boss7_shot.mp3");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Both the menu and level-select sheets are unloaded without a null check, so both must
        // exist before a level is loaded. System.gc only requests a collection.
        GameState gs = GameState.instance;
        gs.sheetMenu.unload();
        System.gc();
        gs.sheetLevelSelect.unload();
        System.gc();

        // The heavy work runs later inside an Action, and the callback removes that Action from
        // the list first so it does not run again. The Action is registered on and removed from
        // the Assets passed in, while setScreen updates the field copied at construction.
        assets.registerAction(new Action(0.1f, false, new ActionCallback() {
            @Override
            public final void onAction(Action action) {
                assets.actions.remove(action);
                GameState instance = GameState.getInstance();
                TextureLoader.setDirectory("gfx/game/");
                // All three sheets being null means the level sheets were never built. This branch
                // creates them, adds every level page and packs them; otherwise the three already
                // hold their pages and are only loaded again.
                if (instance.sheetMain == null && instance.sheetAlt == null && instance.sheetHud == null) {
                    instance.sheetMain = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    instance.sheetAlt = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    instance.sheetHud = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    instance.sheetBackground = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    // sheetThird, sheetFifth and sheetSixth live only in locals, so this first
                    // pass alone builds and loads them, and the else branch below does not touch
                    // them.
                    TextureConfigSource sheetThird = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    instance.sheetBoss = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    TextureConfigSource sheetFifth = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 512, Image.DEFAULT);
                    // The smallest sheet uses Image.NEAREST instead of Image.DEFAULT and holds
                    // only destroyblock_new.png.
                    TextureConfigSource sheetSixth = new TextureConfigSource(instance.activity.engine.textureManager, 256, 512, Image.NEAREST);
                    TextureLoader.setDirectory("gfx/game/");
                    // Pages are added to their sheets here. Each sheet is packed and loaded only
                    // after all its pages are added, further down.
                    instance.pageBonusBlock = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "bonusblock.png", 6, 1);
                    instance.pageDestroyBlock = TextureLoader.loadPageSet(sheetSixth, instance.activity, "destroyblock_new.png", 3, 3);
                    instance.pageStandDestBlock = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "stand_dest_block.png", 3, 1);
                    instance.atlasMushroom = TextureLoader.loadAtlas(instance.sheetMain, instance.activity, "mushroom.png");
                    instance.atlasBalloon = TextureLoader.loadAtlas(instance.sheetMain, instance.activity, "baloon.png");
                    instance.pageFlowerShot = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "flower_shot.png", 4, 1);
                    instance.pageBonusStar = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "bstar.png", 4, 1);
                    instance.pageCoin = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "coin.png", 4, 1);
                    instance.pageDiamond = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "diamond.png", 2, 1);
                    instance.pageFlameBullet = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "flame_bullet.png", 4, 1);
                    instance.pageCloudsBonus = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "clouds_bonus.png", 2, 1);
                    // sea_back.png gets its own 16 by 512 texture with Image.REPEATING and is
                    // loaded at once, outside the packed sheets.
                    TextureConfig textureConfig = new TextureConfig(instance.activity.engine.textureManager, 16, 512, Image.REPEATING);
                    instance.atlasSeaBack = TextureLoader.loadPackedAtlas(textureConfig, instance.activity, "sea_back.png");
                    textureConfig.load();
                    instance.pageMovingPlatform = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "moving_platform.png", 1, 1);
                    instance.pagePlatforms = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "platforms_2.png", 1, 5);
                    instance.atlasPlatformCircle = TextureLoader.loadAtlas(instance.sheetMain, instance.activity, "platform_circle.png");
                    instance.atlasSwimBubble = TextureLoader.loadAtlas(instance.sheetMain, instance.activity, "swim_bubble.png");
                    instance.playCoinsButton = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "plus_coins_button.png", 2, 1);
                    instance.pageResumeButton = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "resume_button.png", 2, 1);
                    instance.pageRestartButton = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "restart_button.png", 2, 1);
                    instance.pageSelectLevelButton = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "selectlevel_button.png", 2, 1);
                    instance.pageStar = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "star.png", 2, 1);
                    instance.pageSoundButton = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "sound_button.png", 2, 1);
                    instance.pageMusicButton = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "music_button.png", 2, 1);
                    instance.pageNextButton = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "next_button.png", 2, 1);
                    // Runs at this point because every page it copies, up to next_button.png just
                    // above, is now loaded; calling it earlier would copy nulls.
                    instance.shareButtonPages();
                    instance.pageTrampoline = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "trampoline.png", 1, 3);
                    instance.pageBeetle = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "beetle.png", 9, 1);
                    instance.pageSnowball = TextureLoader.loadPageSet(sheetThird, instance.activity, "snowball.png", 1, 1);
                    instance.pageEgg = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "egg.png", 2, 1);
                    instance.pageFrog = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "frog.png", 5, 1);
                    instance.pageSpider = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "spider.png", 3, 1);
                    instance.pageCannon = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "cannon.png", 5, 1);
                    instance.pageFallBlockEnemy = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "fall_block_enemy.png", 3, 2);
                    instance.pageFlyingFish = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "flying_fish.png", 2, 1);
                    instance.pageSnail = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "snail.png", 5, 1);
                    instance.pageVbird = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "vbird.png", 5, 1);
                    instance.pageSeaBomb = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "sea_bomb.png", 5, 1);
                    instance.pageSeaFish = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "sea_fish.png", 5, 1);
                    instance.pageCrab = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "crab.png", 5, 1);
                    instance.pageOctopus = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "octopus.png", 3, 1);
                    instance.pageBee = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "bee.png", 7, 1);
                    instance.atlasCastleFinish = TextureLoader.loadAtlas(instance.sheetAlt, instance.activity, "castle_finish.png");
                    instance.pageHedgehog = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "hedgehog.png", 3, 1);
                    instance.pageTurtle = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "turtle.png", 4, 1);
                    instance.pageBird = TextureLoader.loadPageSet(instance.sheetAlt, instance.activity, "bird.png", 2, 5);
                    instance.pageJumpArrow = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "jump_arrow.png", 2, 1);
                    instance.pageDownButton = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "down_button.png", 2, 1);
                    instance.pageShotButton = TextureLoader.loadPageSet(instance.sheetMain, instance.activity, "shot_button.png", 2, 1);
                    instance.atlasDPad = TextureLoader.loadAtlas(instance.sheetHud, instance.activity, "d_pad.png");
                    instance.pageDpadButton = TextureLoader.loadPageSet(instance.sheetHud, instance.activity, "dpad_button.png", 2, 1);
                    instance.pagePlayer = TextureLoader.loadPageSet(instance.sheetHud, instance.activity, "player.png", 9, 4);
                    instance.pagePauseButton = TextureLoader.loadPageSet(instance.sheetHud, instance.activity, "pause_button.png", 2, 1);
                    instance.pageArrow150 = TextureLoader.loadPageSet(instance.sheetHud, instance.activity, "arrow_150.png", 2, 1);
                    instance.atlasChain = TextureLoader.loadAtlas(sheetThird, instance.activity, "chain.png");
                    instance.atlasChain2 = TextureLoader.loadAtlas(sheetThird, instance.activity, "chain2.png");
                    instance.pageBossBone = TextureLoader.loadPageSet(sheetThird, instance.activity, "boss_bone.png", 1, 1);
                    instance.pageCactus = TextureLoader.loadPageSet(sheetThird, instance.activity, "cactus.png", 4, 1);
                    instance.pageSaw = TextureLoader.loadPageSet(sheetThird, instance.activity, "saw.png", 1, 1);
                    instance.atlasFlagStand = TextureLoader.loadAtlas(instance.sheetHud, instance.activity, "flag_stand.png");
                    instance.pageFlagWaving = TextureLoader.loadPageSet(sheetThird, instance.activity, "flag_waving2.png", 2, 1);
                    instance.pageCastleFireball = TextureLoader.loadPageSet(sheetThird, instance.activity, "castle_fireball.png", 5, 1);
                    instance.atlasBgUnderBonus = TextureLoader.loadAtlas(sheetFifth, instance.activity, "background_under_bonus.png");
                    try {
                        // Each sheet is packed, then loaded. A PackException ends this whole block
                        // silently, leaving the failing sheet and every later one in the list
                        // unpacked and unloaded.
                        instance.sheetMain.build(new RectPacker<>(1, 1));
                        instance.sheetMain.load();
                        instance.sheetAlt.build(new RectPacker<>(1, 1));
                        instance.sheetAlt.load();
                        instance.sheetHud.build(new RectPacker<>(1, 1));
                        instance.sheetHud.load();
                        sheetThird.build(new RectPacker<>(1, 1));
                        sheetThird.load();
                        sheetFifth.build(new RectPacker<>(0, 0));
                        sheetFifth.load();
                        sheetSixth.build(new RectPacker<>(1, 1));
                        sheetSixth.load();
                    } catch (PackException e4) {
                    }
                } else {
                    // Only these three are reloaded here; sheetBackground and sheetBoss are loaded
                    // further down on every call.
                    instance.sheetMain.load();
                    instance.sheetAlt.load();
                    instance.sheetHud.load();
                }
                // Runs on every call: adds the boss page for the id's range to sheetBoss and
                // repacks it. Ids up to 20 get boss1 (5 by 2), up to 40 boss2, up to 60 boss3, and
                // anything above boss4 (4 by 4).
                if (levelId <= 20) {
                    instance.pageBoss = TextureLoader.loadPageSet(instance.sheetBoss, instance.activity, "boss1.png", 5, 2);
                } else if (levelId <= 40) {
                    instance.pageBoss = TextureLoader.loadPageSet(instance.sheetBoss, instance.activity, "boss2.png", 4, 2);
                } else if (levelId <= 60) {
                    instance.pageBoss = TextureLoader.loadPageSet(instance.sheetBoss, instance.activity, "boss3.png", 4, 2);
                } else {
                    instance.pageBoss = TextureLoader.loadPageSet(instance.sheetBoss, instance.activity, "boss4.png", 4, 4);
                }
                try {
                    // A PackException here leaves the boss sheet unloaded with no message, and the
                    // level is still created.
                    instance.sheetBoss.build(new RectPacker<>(1, 0));
                    instance.sheetBoss.load();
                } catch (PackException e5) {
                }
                // Set when a new background was added and the sheet has to be packed again.
                boolean z = false;
                // Multiples of 10 are checked first, so 20 gets the castle (7), not the desert
                // (1), while 15 gets the desert. sprites is cleared and refilled only when the
                // chosen background differs from currentBackground.
                if (levelId % 10 == 0) {
                    if (instance.currentBackground != 7) {
                        instance.sprites.clear();
                        instance.sprites.add(TextureLoader.loadAtlas(instance.sheetBackground, instance.activity, "background_castle.png"));
                        instance.currentBackground = 7;
                        z = true;
                    }
                } else if (levelId <= 20) {
                    if (instance.currentBackground != 1) {
                        instance.sprites.clear();
                        instance.sprites.add(TextureLoader.loadAtlas(instance.sheetBackground, instance.activity, "background_desert1.png"));
                        instance.currentBackground = 1;
                        z = true;
                    }
                } else if (levelId <= 40) {
                    if (instance.currentBackground != 2) {
                        instance.sprites.clear();
                        instance.sprites.add(TextureLoader.loadAtlas(instance.sheetBackground, instance.activity, "background_rainforest1.png"));
                        instance.currentBackground = 2;
                        z = true;
                    }
                } else if (levelId <= 60) {
                    if (instance.currentBackground != 4) {
                        instance.sprites.clear();
                        instance.sprites.add(TextureLoader.loadAtlas(instance.sheetBackground, instance.activity, "background_wildwest1.png"));
                        instance.currentBackground = 4;
                        z = true;
                    }
                } else if (instance.currentBackground != 5) {
                    instance.sprites.clear();
                    instance.sprites.add(TextureLoader.loadAtlas(instance.sheetBackground, instance.activity, "background_lavacave1.png"));
                    instance.currentBackground = 5;
                    z = true;
                }
                if (z) {
                    try {
                        // Repacked only when a background was added; otherwise the existing
                        // packing is just loaded again.
                        instance.sheetBackground.build(new RectPacker<>(0, 0));
                        instance.sheetBackground.load();
                    } catch (PackException e6) {
                    }
                } else {
                    instance.sheetBackground.load();
                }
                // The Level is created only after its textures are loaded, and becomes both
                // levelScreen and the active screen.
                Level level = new Level(levelId);
                ScreenManager screenManager = ScreenManager.this;
                screenManager.levelScreen = level;
                screenManager.setScreen(level);
            }
        }));
    }

    /**
     * Keeps Assets and this manager pointing at the same current screen. A Level supplies its own
     * HUD to the camera and any other screen clears it; with no HUD, the camera is recentred at
     * half its width and height.
     */
    public void setScreen(BaseActivity screen) {
        assets.currentScreen = screen;
        activeScreen = screen;
        assets.camera.hud = screen instanceof Level ? ((Level) screen).hud : null;
        if (assets.camera.hud == null) {
            assets.camera.setPosition(assets.camera.getWidth() * 0.5f, assets.camera.getHeight() * 0.5f, 1.0f);
        }
        screen.getLayoutId();
    }

    /**
     * Drops the current level reference and unloads only the menu sheet before the deferred load,
     * leaving the level sheets as they are.
     */
    public void showLevelSelect(final Assets assets) {
        screen.updateScroll();
        setScreen(screen);
        levelScreen = null;
        GameState gs = GameState.instance;
        gs.sheetMenu.unload();
        System.gc();
        assets.registerAction(new Action(0.1f, false, new ActionCallback() {
            @Override
            public final void onAction(Action action) {
                assets.actions.remove(action);
                ScreenManager screenManager = ScreenManager.this;
                // levelSelectScreen is assigned below on every call, so this branch runs only on
                // the first call. Later calls just reload the existing sheet, which loadLevel
                // unloads.
                if (screenManager.levelSelectScreen == null) {
                    GameState instance = GameState.getInstance();
                    instance.sheetLevelSelect = new TextureConfigSource(instance.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
                    TextureLoader.setDirectory("gfx/level_select/");
                    instance.pageBlankButton = TextureLoader.loadPageSet(instance.sheetLevelSelect, instance.activity, "blank_button.png", 3, 1);
                    instance.pagePrevButton = TextureLoader.loadPageSet(instance.sheetLevelSelect, instance.activity, "button_prev.png", 2, 1);
                    instance.pageChangeArrow = TextureLoader.loadPageSet(instance.sheetLevelSelect, instance.activity, "changearrow.png", 2, 1);
                    instance.pageResetButton = TextureLoader.loadPageSet(instance.sheetLevelSelect, instance.activity, "reset_button.png", 2, 1);
                    instance.pageStars = TextureLoader.loadPageSet(instance.sheetLevelSelect, instance.activity, "stars.png", 1, 3);
                    instance.atlasCastle = TextureLoader.loadAtlas(instance.sheetLevelSelect, instance.activity, "castle.png");
                    try {
                        instance.sheetLevelSelect.build(new RectPacker<>(1, 1));
                        instance.sheetLevelSelect.load();
                    } catch (PackException e) {
                    }
                } else {
                    GameState.getInstance().sheetLevelSelect.load();
                }
                // A new LevelSelectScreen is built each time rather than reusing the old one.
                screenManager.levelSelectScreen = new LevelSelectScreen();
                screenManager.setScreen(screenManager.levelSelectScreen);
            }
        }));
    }

    /**
     * Shows the loading screen, then creates the Level in the deferred step without loading or
     * unloading any sheet or sound. It therefore relies on what the last loadLevel left in place.
     */
    public void startLevel(final Assets assets, final int levelId) {
        screen.updateScroll();
        setScreen(screen);
        assets.registerAction(new Action(0.1f, false, new ActionCallback() {
            @Override
            public final void onAction(Action action) {
                assets.actions.remove(action);
                Level level = new Level(levelId);
                ScreenManager screenManager = ScreenManager.this;
                screenManager.levelScreen = level;
                screenManager.setScreen(level);
            }
        }));
    }
}
