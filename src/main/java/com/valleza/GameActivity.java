/*
 * Starts the game from the launcher activity by filling the shared GameState and ScreenManager in
 * a fixed order. onCreate records the activity, creates the engine only once per process, and
 * starts the interstitial and rewarded ad loads. It then packs and loads the splash texture, sets
 * GameScene as the screen, and schedules a ResourceLoader before it starts the engine.
 * loadRewardedAd keeps the latest loaded ad in rewardedAd. onKeyDown routes keys to the active
 * screen, and onDestroy stops the engine while it stays in GameState.
 */
package com.valleza;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.supermonogame.superjungleadventure.R;

import app.assets.Assets;
import app.context.GameContext;
import app.core.GameState;
import app.core.ScreenManager;
import app.game.GameScene;
import app.graphics.Image;
import app.packing.PackException;
import app.packing.RectPacker;
import app.packing.TextureConfigSource;
import app.texture.TextureLoader;
import app.timer.Action;
import app.view.Viewport;
import gameui.AdInitListener;
import gameui.InterstitialLoadCallback;
import gameui.ResourceLoader;
import gameui.SystemUiListener;

/**
 * The launcher activity. It sets up the engine with its 1200 x 704 camera, shows the splash, has
 * the resources loaded a second later and hands keys to the current screen.
 */
public class GameActivity extends Activity {
    public static int logTag;

    public Assets engine;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameState state = GameState.instance;
        // Set first, because other code reaches the activity through GameState.instance.activity.
        // For example, Callback's reward case uses it to read preferences and strings.
        state.activity = this;
        // ScreenManager keeps the engine it finds first for the whole process, so an activity
        // created again in the same process goes on with that engine.
        if (state.engine == null) {
            state.viewport = new Viewport(0.0f, 0.0f, 1200.0f, 704.0f);
            state.engine = new Assets(state.viewport);
            state.gameContext = new GameContext();
        }
        // The activity always uses the engine in GameState, whether it was made just now or kept
        // from an earlier activity.
        engine = state.engine;
        analytics = FirebaseAnalytics.getInstance(this);

        View view = new View(this);
        // The engine is the touch listener, so every touch on this plain view goes straight into
        // it.
        view.setOnTouchListener(engine);
        setContentView(view);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));

        MobileAds.initialize(this, new AdInitListener());
        // The interstitial result goes to InterstitialLoadCallback, which is handed this activity
        // so it can store the ad.
        InterstitialAd.load(this, getString(R.string.admob_interstitial), new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
        loadRewardedAd();

        // A 1024 x 512 texture holds only the splash image. The asset base path is set before
        // loadAtlas reads splash.png from it.
        state.splashTextureAtlas = new TextureConfigSource(engine.textureManager, 1024, 512, Image.DEFAULT);
        TextureLoader.setAssetBasePath("gfx/");
        state.splashRegion = TextureLoader.loadAtlas(state.splashTextureAtlas, this, "splash.png");
        // Packing must come before load. If packing fails, the trace is printed and loading still
        // goes ahead.
        try {
            state.splashTextureAtlas.build(new RectPacker<>(0, 0));
        } catch (PackException e) {
            e.printStackTrace();
        }
        state.splashTextureAtlas.load();
        // The splash region becomes the engine's board texture before any screen is shown.
        engine.boardTexture = state.splashRegion;

        ScreenManager screenManager = ScreenManager.instance;
        screenManager.gameScene = new GameScene();
        screenManager.setScreen(screenManager.gameScene);
        // Registered before start, so that the delayed ResourceLoader and the GameScene are both
        // in place when the engine begins running.
        engine.registerAction(new Action(1.0f, false, new ResourceLoader(this)));
        engine.start();
    }

    /**
     * Each call starts a fresh load. Until it ends, rewardedAd keeps its old value, and a failed
     * load leaves it null.
     */
    public void loadRewardedAd() {
        RewardedAd.load(this, getString(R.string.admob_rewarded), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
            }
        });
    }

    /** The back key goes to the current screen's onUpdate, other keys to its onKeyEvent. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ScreenManager screenManager = ScreenManager.instance;
        // With no active screen, the key goes to the default Activity handling.
        if (screenManager.activeScreen == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            screenManager.activeScreen.onUpdate();
        } else {
            screenManager.activeScreen.onKeyEvent(keyCode, event);
        }
        // Every key is reported as consumed, so the default back behaviour never runs while a
        // screen is active.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only the engine is stopped here. The engine itself, and the other GameState fields, stay
        // set for a later activity in the same process.
        engine.stop();
        super.onDestroy();
    }
}
