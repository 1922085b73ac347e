/*
 * Plays level 1 and a few later levels through the screens around them: the pause menu, the store,
 * the game-over screen, the results and the rate dialog. startLevel sets the saved progress,
 * starts the game and taps a level tile, and reachTheEnd places the player where the walk to the
 * map's end begins. Each test then taps at screen points and checks the level's state, the saved
 * preferences and the analytics events. The Play helper's dump output is used to check on-screen
 * text.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.core.GameState;
import app.map.BlockSpec;
import app.map.MapReader;
import app.packing.TextureConfigSource;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.valleza.Play;
import java.io.FileInputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Around a level: the pause menu, the loss and the game-over screen, the end and its results. */
@RunWith(RobolectricTestRunner.class)
public class LevelMenusTest {

    /** Starts level 1 from its tile, as the level select shows it to a new player. */
    static Level startLevelOne() throws Exception {
        // No level finished, and the tile at 300,590 on the first page is level 1.
        return startLevel(0, "300 590");
    }

    private static Bundle lastEvent(String name) {
        // reduce keeps the last event of that name; get throws when none was logged.
        return GameState.instance.activity.analytics.events.stream().filter(e -> e.first.equals(name)).reduce((a, b) -> b).get().second;
    }

    /** Starts the level of the tile at x, y of the first page, the levels before it finished. */
    private static Level startLevel(int finished, String tile) throws Exception {
        // One "1,1;" entry for each finished level, in the same score,stars; form the end of level
        // 1 saves as "1200,3;"; e.g. 10 finished levels open level 11.
        Play.pref("levels", "points0", "1,1;".repeat(finished));
        Play.start();
        Play.waitSeconds(2);
        Play.step("tap 600 130");
        Play.waitSeconds(0.5f);
        Play.step("tap " + tile);
        Play.waitSeconds(0.5f);
        return (Level) GameState.instance.engine.currentScreen;
    }

    /** Puts the player where the walk into the castle of its map begins. */
    private static void reachTheEnd(Level level) throws Exception {
        // The map is read from the source assets, and its first "end" spec marks the end.
        try (InputStream in = new FileInputStream("src/main/assets/maps/level" + level.levelIndex + ".txt")) {
            BlockSpec end = MapReader.read(in).stream().filter(spec -> spec.kind.equals("end")).findFirst().get();
            // The player is placed 10 px past the point END_WALK before the end's centre, so the
            // end is reached on the next steps.
            level.player.body.setTransform((end.x + end.width / 2.0f - Level.END_WALK + 10) / 32.0f, level.player.body.getPosition().y, 0.0f);
        }
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void backOpensThePauseMenuOverTheStoppedLevelWithItsTogglesStoreAndResume() throws Exception {
        // 250 coins saved in play_games as coinsCollectedGP show up in the level's coin count.
        prefs("play_games").edit().putInt("coinsCollectedGP", 250).apply();
        Level level = startLevelOne();
        assertEquals(250, level.coins);
        Play.step("back");
        PauseMenu menu = (PauseMenu) level.childScene;
        // Pausing moves the HUD to y -1000, out of view, and stops the level timer.
        assertEquals(-1000, level.hud.y, 0);
        int time = level.timeLeft;
        Play.waitSeconds(1.5f);
        assertEquals(time, level.timeLeft);

        // 480,602 turns sound effects off, saving 0 and muting the master volume; 600,602 turns
        // the music off and back on at 0.2.
        Play.step("tap 480 602");
        assertEquals(0, prefs("sound").getFloat("sound_effects", -1), 0);
        assertEquals(0, GameState.instance.engine.getSoundManager().masterVolume, 0);
        Play.step("tap 600 602");
        assertEquals(0, prefs("sound").getFloat("sound_music", -1), 0);
        Play.step("tap 600 602");
        assertEquals(0.2f, prefs("sound").getFloat("sound_music", -1), 0);

        Play.step("tap 720 602");
        assertTrue(menu.childScene instanceof StoreScreen);
        // 600,85 closes the store and leaves the pause menu showing.
        Play.step("tap 600 85");
        assertNull(menu.childScene);

        // 400,102 resumes: the menu closes, the HUD returns and time runs again.
        Play.step("tap 400 102");
        assertNull(level.childScene);
        assertEquals(0, level.hud.y, 0);
        Play.waitSeconds(1.5f);
        assertTrue(level.timeLeft < time);

        // The store opened from the HUD during play; buying at 410,250 takes the 250 coins down to
        // 50.
        Play.step("tap 80 650");
        assertTrue(level.childScene instanceof StoreScreen);
        Play.step("tap 410 250");
        Play.step("tap 600 85");
        assertEquals(50, level.coins);
        assertEquals("Coins: 50", level.coinLabel.text);
        // Closing it starts a countdown, which ends within 1.6 s and resumes the level.
        assertTrue(level.childScene instanceof CountdownScene);
        Play.waitSeconds(1.6f);
        assertNull(level.childScene);
        assertTrue(level.resumed);
        assertEquals(0, level.hud.y, 0);
    }

    @Test
    public void restartStartsTheLevelAgainOnItsTexturesAndQuitLeavesForTheLevelSelect() throws Exception {
        Level level = startLevelOne();
        TextureConfigSource sheet = GameState.instance.sheetMain;
        Play.step("back");
        // 600,102 restarts: a new Level of the same index, still on the same main sheet.
        Play.step("tap 600 102");
        Play.waitSeconds(0.3f);
        Level again = (Level) GameState.instance.engine.currentScreen;
        assertTrue(again != level);
        assertEquals(1, again.levelIndex);
        assertSame(sheet, GameState.instance.sheetMain);
        assertSame(again, GameState.instance.level);

        Play.waitSeconds(0.5f);
        Play.step("back");
        // 800,102 quits: the level is cleared and the viewport goes back to centre 600,352 with no
        // scroll, before the level select shows.
        Play.step("tap 800 102");
        assertNull(GameState.instance.level);
        assertEquals(600, GameState.instance.viewport.getCenterX(), 0);
        assertEquals(352, GameState.instance.viewport.getCenterY(), 0);
        assertEquals(0, GameState.instance.viewport.scrollX, 0);
        Play.waitSeconds(0.3f);
        assertTrue(GameState.instance.engine.currentScreen instanceof LevelSelectScreen);
    }

    @Test
    public void aTimeOutEndsInTheGameOverScreenWhoseRetryStartsTheLevelAgain() throws Exception {
        Level level = startLevelOne();
        // One second left makes the timer run out within the 2.2 s.
        level.timeLeft = 1;
        Play.waitSeconds(2.2f);
        assertTrue(level.ended);
        assertTrue(level.player.dead);
        // The player dies at once, but the game-over screen only comes 1.6 s later.
        assertNull(level.childScene);
        Play.waitSeconds(1.6f);
        assertTrue(level.childScene instanceof GameOverScreen);
        assertTrue(Play.dump().contains("text \"Time up!\""));
        assertEquals("1", lastEvent("GameOver").getString("Level"));
        // Level 1 never shows an ad, so no Ads event is logged.
        assertTrue(GameState.instance.activity.analytics.events.stream().noneMatch(e -> e.first.equals("Ads")));

        Play.step("tap 480 102");
        Play.waitSeconds(0.3f);
        Level again = (Level) GameState.instance.engine.currentScreen;
        assertTrue(again != level);
        assertEquals(1, again.levelIndex);
        // Retry at 480,102 builds a new level with the full TIME_LIMIT.
        assertEquals(Level.TIME_LIMIT, again.timeLeft);
    }

    @Test
    public void aFallEndsTheLevelInTheGameOverScreenAndLevelSelectLeavesIt() throws Exception {
        Level level = startLevelOne();
        // A body y of -3 puts the player below the map, which ends the level as a fall.
        level.player.body.setTransform(level.player.body.getPosition().x, -3.0f, 0.0f);
        Play.waitSeconds(1.8f);
        assertTrue(level.childScene instanceof GameOverScreen);
        assertTrue(Play.dump().contains("text \"Game over\""));
        Play.step("tap 720 102");
        Play.waitSeconds(0.3f);
        assertTrue(GameState.instance.engine.currentScreen instanceof LevelSelectScreen);
    }

    @Test
    public void theEndWalksThePlayerInShowsTheResultsAndSavesTheProgressThatOpensLevelTwo() throws Exception {
        Level level = startLevelOne();
        // The score is set directly so the results and saved values are known.
        level.score = 1200;
        reachTheEnd(level);
        Play.waitSeconds(0.2f);
        assertTrue(level.ended);
        assertEquals(-1000, level.hud.y, 0);
        float x = level.player.x;
        Play.waitSeconds(1.6f);
        // Over 1.6 s the player walks in by 423 px, within 1.
        assertEquals(x + 423, level.player.x, 1);
        Play.waitSeconds(1.6f);
        assertSame(level, level.levelListener.getParent());
        // The end saves 1200 with 3 stars in points0, adds 1200 to totalScoreGP and resets
        // playerState to 0.
        assertEquals("1200,3;", prefs("levels").getString("points0", ""));
        assertEquals(1200, prefs("play_games").getInt("totalScoreGP", 0));
        assertEquals(0, prefs("levels").getInt("playerState", -1));
        assertEquals(1, level.levelListener.star2.frame);

        Play.waitSeconds(4.5f);
        // The stars shown have changed frame once the results finish.
        assertEquals(0, level.levelListener.star2.frame);
        assertEquals(0, level.levelListener.star3.frame);
        String dump = Play.dump();
        assertTrue(dump, dump.contains("text \"1200\"") && dump.contains("text \"New record!\""));

        Play.step("tap 540 62");
        Play.waitSeconds(0.3f);
        LevelSelectScreen select = (LevelSelectScreen) GameState.instance.engine.currentScreen;
        // The tile of world 0, row 0, column 1 is level 2: it must show frame 0 and take touches.
        LevelTileButton second = (LevelTileButton) select.levelsLayer.children.stream()
                .filter(c -> c instanceof LevelTileButton && ((LevelTileButton) c).world == 0 && ((LevelTileButton) c).row == 0 && ((LevelTileButton) c).column == 1)
                .findFirst().get();
        assertEquals(0, second.frame);
        assertTrue(select.touchAreas.contains(second));
        Play.step("tap 480 590");
        Play.waitSeconds(0.5f);
        assertEquals(2, ((Level) GameState.instance.engine.currentScreen).levelIndex);
    }

    @Test
    public void theStarsMeasureAScoreAgainstTheBestScoreTheMapAllows() throws Exception {
        try (InputStream in = new FileInputStream("src/main/assets/maps/level1.txt")) {
            // goalOf adds the points of every item the map holds; the sum written here is 1280.
            assertEquals(50 + 10 + 100 + 10 + 250 + 100 + 350 + 50 + 100 + 100 + 10 + 50 + 50 + 50, Level.goalOf(MapReader.read(in)));
        }
    }

    @Test
    public void fromLevelTwoTheInterstitialShowsAfterALevelAndOnGameOverAndANewOneLoads() throws Exception {
        // One level finished, and the tile at 450,590 is level 2.
        Level level = startLevel(1, "450 590");
        assertEquals(2, level.levelIndex);
        InterstitialAd ad = GameState.instance.activity.interstitialAd;
        // With no time left the level ends; from level 2 on, the game over also shows the
        // interstitial and loads a new one, so the ad object changes.
        level.timeLeft = 0;
        Play.waitSeconds(2.8f);
        assertTrue(level.childScene instanceof GameOverScreen);
        assertEquals("2", lastEvent("GameOver").getString("Level"));
        assertEquals("Show Interstitial", lastEvent("Ads").getString("Admob"));
        assertTrue(GameState.instance.activity.interstitialAd != ad);

        Play.step("tap 480 102");
        Play.waitSeconds(0.5f);
        Level again = (Level) GameState.instance.engine.currentScreen;
        reachTheEnd(again);
        Play.waitSeconds(3.5f);
        assertSame(again, again.levelListener.getParent());
        // 600,162 on the results starts the same level again.
        Play.step("tap 600 162");
        Play.waitSeconds(0.3f);
        Level replay = (Level) GameState.instance.engine.currentScreen;
        assertTrue(replay != again);
        assertEquals(2, replay.levelIndex);
        // Two Ads events: one at the game over and one at the level end.
        assertEquals(2, GameState.instance.activity.analytics.events.stream().filter(e -> e.first.equals("Ads")).count());
    }

    @Test
    public void afterLevelTenTheRateDialogAsksItsAnswersAreSavedAndOkOpensTheStorePage() throws Exception {
        // rateLater false lets the dialog ask after the level.
        GameState.instance.rateLater = false;
        Level level = startLevel(10, "300 290");
        assertEquals(11, level.levelIndex);
        reachTheEnd(level);
        Play.waitSeconds(3.5f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you like the game? Please rate it.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Play.waitSeconds(0.1f);
        // The negative button only sets rateLater and saves no rating.
        assertTrue(GameState.instance.rateLater);
        assertTrue(!prefs("levels").getBoolean("gameRated", false));

        // A RateDialog is run again by hand to try the positive button.
        new game.ui.RateDialog(level.levelListener, prefs("levels")).run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.waitSeconds(0.1f);
        assertTrue(prefs("levels").getBoolean("gameRated", false));
        Intent intent = shadowOf(GameState.instance.activity).getNextStartedActivity();
        // The positive button saves gameRated and opens the store page for this app's own package.
        assertEquals("market://details?id=" + GameState.instance.activity.getPackageName(), intent.getDataString());

        // 660,62 on the results goes on to the next level, 12.
        Play.step("tap 660 62");
        Play.waitSeconds(0.5f);
        assertEquals(12, ((Level) GameState.instance.engine.currentScreen).levelIndex);
    }
}
