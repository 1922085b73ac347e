/*
 * Drives the level select the way a player would: each test seeds saved progress in the "levels"
 * preferences, starts the game through Play, and taps the menu to reach the level select. It then
 * checks tile frames, touch areas and page offsets, or the screen that follows a back press or a
 * tile tap. The seeding must come before open(), since the screen reads the saved progress when it
 * is built.
 */
package com.valleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import app.core.GameState;
import app.core.ScreenManager;
import app.entity.AnimatedEntity;
import app.game.Level;
import app.game.LevelScene;
import app.game.LevelSelectScreen;
import app.game.LevelTileButton;
import app.game.LoadingScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level select: its pages and locks, paging, the way back to the menu and into a level. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /**
     * Waits two seconds after start before the tap at 600,130 that brings up the level select,
     * then half a second more. The cast throws ClassCastException if that tap led anywhere else.
     */
    private static LevelSelectScreen open() throws Exception {
        Play.start();
        Play.waitSeconds(2);
        Play.step("tap 600 130");
        Play.waitSeconds(0.5f);
        return (LevelSelectScreen) GameState.instance.engine.currentScreen;
    }

    private static SharedPreferences levels() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0);
    }

    /**
     * Finds a tile by its one-based level number, counting 20 levels per world and 5 per row:
     * world 1, row 0, column 0 gives 21. get() throws NoSuchElementException when no tile matches.
     */
    private static LevelTileButton tile(LevelSelectScreen screen, int level) {
        return (LevelTileButton) screen.levelsLayer.children.stream()
                .filter(c -> c instanceof LevelTileButton && ((LevelTileButton) c).world * 20 + ((LevelTileButton) c).row * 5 + ((LevelTileButton) c).column + 1 == level)
                .findFirst().get();
    }

    @Test
    public void finishedLevelsShowTheirStarsTheNextOneIsOpenTheRestAndLockedWorldsAreLocked() throws Exception {
        // Three finished levels in world 0 leave levels 1 to 4 open (frame 0 and touchable) and
        // level 5 locked (frame 2). World 1 stays locked and cannot be touched.
        levels().edit().putString("points0", "100,1;200,2;300,3").apply();
        LevelSelectScreen screen = open();
        assertEquals(4, screen.levelButtons.length);
        for (int level = 1; level <= 4; level++) {
            assertEquals(0, tile(screen, level).frame);
            assertTrue(screen.touchAreas.contains(tile(screen, level)));
        }
        assertEquals(2, tile(screen, 5).frame);
        assertEquals(2, tile(screen, 21).frame);
        assertFalse(screen.touchAreas.contains(tile(screen, 21)));
        // Stars are matched on the exact class, so subclasses of AnimatedEntity are left out; the
        // three saved entries give star frames 0, 1 and 2.
        int[] stars = screen.levelsLayer.children.stream().filter(c -> c.getClass() == AnimatedEntity.class).mapToInt(c -> ((AnimatedEntity) c).frame).toArray();
        assertEquals("[0, 1, 2]", java.util.Arrays.toString(stars));
    }

    @Test
    public void theFirstPageShownIsTheFirstUnfinishedWorldAndTheArrowsSlideOnePage() throws Exception {
        // With all 20 levels of world 0 finished and world 1 unlocked, page 1 is the first one
        // shown. Each page shifts the levels layer by 1200 and the background by 1250 from 2475,
        // so page 2 puts the layer at -2400 and the background at -25.
        levels().edit().putString("points0", "1,1;".repeat(20)).putBoolean("world_unlocked1", true).apply();
        LevelSelectScreen screen = open();
        assertEquals(1, screen.page);
        assertEquals(-1200, screen.levelsLayer.x, 0);
        assertTrue(screen.touchAreas.contains(tile(screen, 21)));

        // Taps the right arrow, then the left one, waiting 0.6 s each time so the slide has
        // finished before the offsets are read.
        Play.step("tap 1120 370");
        Play.waitSeconds(0.6f);
        assertEquals(2, screen.page);
        assertEquals(-2400, screen.levelsLayer.x, 0);
        assertEquals(2475 - 2 * 1250, screen.background.x, 0);
        Play.step("tap 80 370");
        Play.waitSeconds(0.6f);
        assertEquals(1, screen.page);
        assertEquals(-1200, screen.levelsLayer.x, 0);
    }

    @Test
    public void backAndTheMenuButtonReturnToTheMenuThroughTheLoadingScreen() throws Exception {
        open();
        // Back goes to the loading screen first, and 0.2 s later to the menu with its sheet
        // loaded.
        Play.step("back");
        assertTrue(GameState.instance.engine.currentScreen instanceof LoadingScreen);
        Play.waitSeconds(0.2f);
        assertSame(ScreenManager.instance.levelScene, GameState.instance.engine.currentScreen);
        assertTrue(GameState.instance.sheetMenu.isLoaded());

        Play.step("tap 600 130");
        Play.waitSeconds(0.5f);
        Play.step("tap 120 120");
        Play.waitSeconds(0.2f);
        assertTrue(GameState.instance.engine.currentScreen instanceof LevelScene);
        assertNull(GameState.instance.currentScene);
    }

    @Test
    public void aTileStartsItsLevelBehindTheLoadingScreen() throws Exception {
        open();
        // Tapping level 1's tile shows the loading screen and stops the music at once. 0.3 s later
        // that level is the current screen and is recorded in GameState.
        Play.step("tap 300 590");
        assertTrue(GameState.instance.engine.currentScreen instanceof LoadingScreen);
        assertFalse(GameState.instance.music.player.isPlaying());
        Play.waitSeconds(0.3f);
        Level level = (Level) GameState.instance.engine.currentScreen;
        assertEquals(1, level.levelIndex);
        assertSame(level, GameState.instance.level);
        assertEquals(1, GameState.instance.currentLevel);
    }
}
