/*
 * Loads every asset the game needs after the splash screen into fields of the GameState singleton,
 * then hands control to the level scene. onAction works through fixed groups: a loading font, a
 * background atlas, all sounds and music, the main and label fonts, a menu sheet and a button
 * sheet. Each group first sets its loader's static asset base path, then creates its regions or
 * fonts, and only after that builds and loads the backing texture. Once everything is loaded, it
 * switches ScreenManager to a new LevelScene and frees the splash atlas and the previous scene.
 */
package gameui;

import android.graphics.Color;
import android.graphics.Typeface;

import app.core.GameState;
import app.core.ScreenManager;
import app.game.LevelScene;
import app.game.LoadingScreen;
import app.packing.TextureConfig;
import app.packing.TextureConfigSource;
import app.texture.TextureLoader;

import com.valleza.GameActivity;

import font.FontLoader;
import font.GameFont;

import app.graphics.Image;

import app.timer.Action;
import app.action.ActionCallback;

import music.MusicLoader;

import app.packing.PackException;
import app.packing.RectPacker;

import sound.SoundLoader;

import java.io.IOException;

/**
 * Action callback bound to one GameActivity, which it uses only to reach the engine's action
 * collection; everything else is reached through the GameState and ScreenManager singletons.
 */
public final class ResourceLoader implements ActionCallback {
    public final GameActivity activity;

    public ResourceLoader(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(Action action) {
        int logTag = GameActivity.logTag;
        // Removes the triggering action from the engine's action collection before any loading
        // starts; the rest of the method does not touch the action again.
        activity.engine.actions.remove(action);
        ScreenManager screenManager = ScreenManager.instance;

        GameState gameState = GameState.instance;


        FontLoader.setAssetBasePath("font/");
        // The loading font gets its own 512 by 256 smoothed texture and is created with 70.0 and
        // 2.0, reading from the font/ folder set just above.
        TextureConfig config = new TextureConfig(gameState.activity.engine.textureManager, 512, 256, Image.SMOOTH);
        gameState.loadingFont = FontLoader.create(gameState.activity.engine.fontManager, config, gameState.activity.getAssets(), 70.0f, 2.0F);

        gameState.loadingFont.load();


        TextureLoader.setAssetBasePath("gfx/");
        // One 1024 by 1024 atlas holds both backgrounds; both regions are registered on it first,
        // and the texture is built only once, after both.
        TextureConfigSource atlas = new TextureConfigSource(gameState.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);
        gameState.backgroundRegion = TextureLoader.createFromAsset(atlas, gameState.activity, "background.png");
        gameState.backgroundAtlas = TextureLoader.createFromAsset(atlas, gameState.activity, "loading_background.png");


        try {
            // If packing throws, load on the next line is skipped, the stack trace is printed and
            // loading moves on to the sounds; the two background regions then sit on an atlas on
            // which load was never called.
            atlas.build(new RectPacker(0, 0));
            atlas.load();
        } catch (PackException e) {
            e.printStackTrace();
        }


        // gameState is re-read from GameState.instance at the start of each group, so each group
        // writes its fields onto whatever instance is current at that moment.
        gameState = GameState.instance;

        // Sounds and music share the mfx/ folder; MusicLoader's path is set through its field
        // instead of a setter.
        SoundLoader.setAssetBasePath("mfx/");

        // Every sound and music load sits in this one try, so an IOException from any file skips
        // all later loads and leaves those GameState fields unchanged; for example, a failure on
        // coin.mp3 leaves jumpSound through defaultBgm as they were.
        try {
            MusicLoader.assetBasePath = "mfx/";
            gameState.music = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "menu_music.mp3");
            // The menu music loops, and the same looping call follows each world, castle, boss and
            // bonus track loaded below.
            gameState.music.enableLooping();
            var soundManager = gameState.engine.getSoundManager();
            gameState.clickSound = SoundLoader.load(soundManager, gameState.activity, "click.mp3");
            // sfx refers to the same object as clickSound; no second copy is loaded.
            gameState.sfx = gameState.clickSound;


            soundManager = gameState.engine.getSoundManager();
            gameState.coinSound = SoundLoader.load(soundManager, gameState.activity, "coin.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.jumpSound = SoundLoader.load(soundManager, gameState.activity, "jump.mp3");
            soundManager = gameState.engine.getSoundManager();
            gameState.jumpWaterSound = SoundLoader.load(soundManager, gameState.activity, "jump_water.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.mushroomAppearSound = SoundLoader.load(soundManager, gameState.activity, "mushroom_appear.mp3");
            soundManager = gameState.engine.getSoundManager();
            gameState.mushroomCatchSound = SoundLoader.load(soundManager, gameState.activity, "mushroom_catch.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.enterSound = SoundLoader.load(soundManager, gameState.activity, "pipe_enter.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.bounceSound = SoundLoader.load(soundManager, gameState.activity, "trampoline.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.bounceSoundAlt = SoundLoader.load(soundManager, gameState.activity, "trampoline_jump.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.gameOverSound = SoundLoader.load(soundManager, gameState.activity, "gameover.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.bumpSound = SoundLoader.load(soundManager, gameState.activity, "hit_block.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.blockDestroyedSound = SoundLoader.load(soundManager, gameState.activity, "block_destroyed.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.playerDecreaseSound = SoundLoader.load(soundManager, gameState.activity, "player_decrease.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.shotSound = SoundLoader.load(soundManager, gameState.activity, "shot.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.killedByBulletSound = SoundLoader.load(soundManager, gameState.activity, "killed_by_bullet.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.levelClearSound = SoundLoader.load(soundManager, gameState.activity, "levelclear.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.flagDownSound = SoundLoader.load(soundManager, gameState.activity, "flag_down.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.diamondSound = SoundLoader.load(soundManager, gameState.activity, "diamond.mp3");

            soundManager = gameState.engine.getSoundManager();
            // tickSound is read from ice_block3.mp3, so the field and the file name do not match.
            gameState.tickSound = SoundLoader.load(soundManager, gameState.activity, "ice_block3.mp3");

            soundManager = gameState.engine.getSoundManager();
            gameState.slidingBounceSound = SoundLoader.load(soundManager, gameState.activity, "sliding_bounce.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.fallingBlockSound = SoundLoader.load(soundManager, gameState.activity, "falling_block.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.balloonSound = SoundLoader.load(soundManager, gameState.activity, "baloon.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.birdStoneSound = SoundLoader.load(soundManager, gameState.activity, "bird_stone.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.explosionSound = SoundLoader.load(soundManager, gameState.activity, "explosion.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.ghostSound = SoundLoader.load(soundManager, gameState.activity, "ghost.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.flyingFishSound = SoundLoader.load(soundManager, gameState.activity, "flying_fish.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.highScoreSound = SoundLoader.load(soundManager, gameState.activity, "high_score.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.runningTimeSound = SoundLoader.load(soundManager, gameState.activity, "running_time.mp3");


            soundManager = gameState.engine.getSoundManager();
            gameState.bossGroundSound = SoundLoader.load(soundManager, gameState.activity, "boss2_ground.mp3");


            // The world, castle and boss tracks and the cloud, water and underground bonus tracks
            // are each loaded and set to loop before the next one is loaded.
            gameState.worldMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "world1_music.mp3");
            gameState.worldMusic.enableLooping();

            gameState.castleMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "castle_music.mp3");
            gameState.castleMusic.enableLooping();

            gameState.bossMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "boss_music.mp3");
            gameState.bossMusic.enableLooping();

            gameState.cloudsBonusMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "clouds_bonus.mp3");
            gameState.cloudsBonusMusic.enableLooping();


            gameState.waterBonusMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "water_bonus.mp3");
            gameState.waterBonusMusic.enableLooping();

            gameState.undergroundBonusMusic = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "underground_bonus.mp3");
            gameState.undergroundBonusMusic.enableLooping();

            // defaultBgm comes from star_bonus.mp3 and, unlike the other tracks, gets no looping
            // call here.
            gameState.defaultBgm = MusicLoader.load(gameState.engine.getMusicManager(), gameState.activity, "star_bonus.mp3");

        } catch (IOException e) {
            e.printStackTrace();
        }

        gameState = GameState.instance;


        // The font base path is set to font/ again, so the TTF path built below resolves to
        // font/font.ttf.
        FontLoader.setAssetBasePath("font/");
        // The main and label fonts each get their own 1024 by 256 texture; fontTexture is given a
        // new TextureConfig before the second font, so the two never share one.
        TextureConfig fontTexture = new TextureConfig(gameState.activity.engine.textureManager, 1024, 256, Image.DEFAULT);
        gameState.font = FontLoader.create(gameState.activity.engine.fontManager, fontTexture, gameState.activity.getAssets(), 70.0f, 2.0F);
        gameState.font.load();

        fontTexture = new TextureConfig(gameState.activity.engine.textureManager, 1024, 256, Image.DEFAULT);
        // The label font is created with 40.0 and 1.0, where the main font uses 70.0 and 2.0.
        gameState.labelFont = FontLoader.create(gameState.activity.engine.fontManager, fontTexture, gameState.activity.getAssets(), 40.0f, 1.0F);
        gameState.labelFont.load();

        config = new TextureConfig(gameState.activity.engine.textureManager, 512, 256, Image.SMOOTH);
        // Builds a black GameFont directly from the font/font.ttf typeface with 70.0, on a fresh
        // 512 by 256 smoothed texture, and loads it.
        new GameFont(gameState.activity.engine.fontManager, config, Typeface.createFromAsset(gameState.activity.getAssets(), FontLoader.assetBasePath + "font.ttf"), 70.0F, Color.BLACK).load();


        // Unlike the other atlases in this method, the menu sheet is stored in GameState rather
        // than in a local variable.
        gameState.sheetMenu = new TextureConfigSource(gameState.activity.engine.textureManager, 1024, 1024, Image.DEFAULT);

        // Menu images are read from gfx/menu/; this path stays set until it is switched back to
        // gfx/ before the button sheet.
        TextureLoader.setAssetBasePath("gfx/menu/");

        gameState.sliderBarTexture = TextureLoader.createFromAsset(gameState.sheetMenu, gameState.activity, "sound_adjust_screen.png");
        gameState.playIcon = TextureLoader.createFromAsset(gameState.sheetMenu, gameState.activity, "play_big.png");
        gameState.exitIcon = TextureLoader.createFromAsset(gameState.sheetMenu, gameState.activity, "menu_exit.png");
        // Tiled regions cut one image into a grid: menu_effects is 1 by 1, a single tile, while
        // slider_button is 2 by 1, two tiles.
        gameState.pageMenuEffects = TextureLoader.createTiledFromAsset(gameState.sheetMenu, gameState.activity, "menu_effects.png", 1, 1);
        gameState.soundIcon = TextureLoader.createFromAsset(gameState.sheetMenu, gameState.activity, "menu_sound.png");
        gameState.sliderKnobTexture = TextureLoader.createTiledFromAsset(gameState.sheetMenu, gameState.activity, "slider_button.png", 2, 1);


        try {
            // The menu sheet is packed with RectPacker(1, 1), where the background atlas used (0,
            // 0); a PackException here is dropped without output, and load is then not called on
            // the sheet.
            gameState.sheetMenu.build(new RectPacker(1, 1));
            gameState.sheetMenu.load();
        } catch (PackException ignored) {
        }


        gameState = GameState.instance;
        // A 1024 by 512 atlas, held only in this local variable, carries every button and store
        // region below.
        TextureConfigSource texture = new TextureConfigSource(gameState.activity.engine.textureManager, 1024, 512, Image.DEFAULT);
        // Resets the base path from gfx/menu/ so that these button images are read from gfx/.
        TextureLoader.setAssetBasePath("gfx/");
        gameState.confirmButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "button_confirm.png", 2, 1);
        gameState.cancelButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "button_cancel.png", 2, 1);
        gameState.achievementsButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "achievements_button.png", 3, 1);
        gameState.leaderboardsButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "leaderboards_button.png", 3, 1);
        gameState.storeButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "store_button.png", 2, 1);
        gameState.storeSmallButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "storeSmall_button.png", 2, 1);
        // store_icons is cut into a 5 by 2 grid of ten tiles, and buy_button into 1 by 2; the
        // achievements and leaderboards buttons use 3 by 1, three tiles each.
        gameState.storeIconsRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "store_icons.png", 5, 2);
        gameState.buyButtonRegion = TextureLoader.createTiledFromAsset(texture, gameState.activity, "buy_button.png", 1, 2);

        try {
            // This uses the same packing and the same silent failure handling as the menu sheet:
            // if build throws, load is skipped.
            texture.build(new RectPacker(1, 1));
            texture.load();
        } catch (PackException ignored) {
        }

        // Switch to the level scene, then release the splash resources.
        screenManager.levelScene = new LevelScene();
        // The screen field is set to a new LoadingScreen directly, and then setScreen receives the
        // level scene created on the line above.
        screenManager.screen = new LoadingScreen();
        screenManager.setScreen(screenManager.levelScene);

        gameState = GameState.instance;
        // splashTextureAtlas must be non-null when this action runs, or unload throws
        // NullPointerException; after unloading, both splash fields are nulled and System.gc asks
        // the runtime to collect them.
        gameState.splashTextureAtlas.unload();

        gameState.splashRegion = null;
        gameState.splashTextureAtlas = null;
        System.gc();

        // The splash screen is disposed and then dropped, so later code must not use
        // screenManager.gameScene.
        screenManager.gameScene.dispose();

        screenManager.gameScene = null;
    }
}
