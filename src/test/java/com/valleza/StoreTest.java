/*
 * Tests the store opened over the level select. Each test seeds the saved coin count in the
 * play_games preferences, starts the game and opens the store. It then checks the coins label,
 * saved purchases, toasts, the rewarded ad or the scroll offset of the item list.
 */
package com.valleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import app.core.GameState;
import com.google.android.gms.ads.rewarded.RewardedAd;
import app.game.LevelSelectScreen;
import app.game.StoreScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The store, opened from the level select: buying with coins, the rewarded video, scrolling, closing. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The coins are saved before start() so the store shows them when it opens; 600,130 opens the
     * level select and 1080,120 opens the store.
     */
    private static StoreScreen open(int coins) throws Exception {
        prefs("play_games").edit().putInt("coinsCollectedGP", coins).apply();
        Play.start();
        Play.waitSeconds(2);
        Play.step("tap 600 130");
        Play.waitSeconds(0.5f);
        Play.step("tap 1080 120");
        return GameState.instance.storeScreen;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void buyingWithEnoughCoinsTakesThemAndSavesTheItem() throws Exception {
        StoreScreen store = open(250);
        assertEquals("Coins: 250", store.coinsLabel.text);
        // The item at 410,250 costs 200 here: 250 falls to 50, the mushroom flag is saved, and the
        // first analytics event is named CollectedGP.
        Play.step("tap 410 250");
        assertEquals(50, prefs("play_games").getInt("coinsCollectedGP", -1));
        assertTrue(prefs("in_app_billing_prefs").getBoolean("mushroom", false));
        assertEquals("Coins: 50", store.coinsLabel.text);
        assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());
        assertEquals("CollectedGP", GameState.instance.activity.analytics.events.get(0).first);
    }

    @Test
    public void tooFewCoinsBuyNothing() throws Exception {
        StoreScreen store = open(100);
        // 100 is under that price, so the coins, saved items and label stay as they were, and a
        // toast says why.
        Play.step("tap 410 250");
        assertEquals(100, prefs("play_games").getInt("coinsCollectedGP", -1));
        assertFalse(prefs("in_app_billing_prefs").contains("mushroom"));
        assertEquals("Coins: 100", store.coinsLabel.text);
        assertEquals("You do not have enough coins.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRewardedVideoPaysItsCoinsAndANewOneIsLoaded() throws Exception {
        StoreScreen store = open(10);
        RewardedAd shown = GameState.instance.activity.rewardedAd;
        assertNotNull(shown);
        // Watching the video at 150,250 pays one coin, taking 10 to 11, and replaces the ad with a
        // newly loaded object.
        Play.step("tap 150 250");
        assertEquals(11, prefs("play_games").getInt("coinsCollectedGP", -1));
        assertEquals("Coins: 11", store.coinsLabel.text);
        assertNotNull(GameState.instance.activity.rewardedAd);
        assertNotSame(shown, GameState.instance.activity.rewardedAd);
    }

    @Test
    public void theListScrollsWithinItsLimitsAndResumeClosesTheStore() throws Exception {
        StoreScreen store = open(0);
        Play.step("down 600 500");
        Play.step("move 550 500");
        // The list follows the finger's offset from where it went down, held between -140 and 0.
        // Moving to 200 would give -400 and stops at -140; moving to 900 would give +300 and stops
        // at 0.
        assertEquals(-50, store.itemContainer.x, 0);
        Play.step("move 200 500");
        assertEquals(-140, store.itemContainer.x, 0);
        Play.step("move 900 500");
        assertEquals(0, store.itemContainer.x, 0);
        Play.step("up 900 500");

        // The button at 600,85 closes the store and leaves the level select with no child scene.
        Play.step("tap 600 85");
        LevelSelectScreen screen = (LevelSelectScreen) GameState.instance.engine.currentScreen;
        assertNull(screen.childScene);
        assertFalse(GameState.instance.storeOpen);
    }
}
