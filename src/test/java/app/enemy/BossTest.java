/*
 * Drives the boss levels 10 to 80 through the running game and checks how each boss takes its
 * hits. The wake helper moves a level's boss beside the player and runs a second, so the boss is
 * awake and into its pattern before anything is asserted. The first test records each boss's kind
 * and starting hit count. It then stomps the level 10 boss to check the flash between hits, and
 * gives the level 20 boss its last hit to check defeat, score and the saved world unlock. The
 * second test does the same with shots from the fire form.
 */
package app.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import app.game.Level;
import com.valleza.Play;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bosses of levels 10 to 80 as their maps build them: waking, patterns, hits, flashes and defeat. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {

    /** Puts the boss beside the player and lets it wake and start its pattern. */
    private static LevelExit wake(Level level) {
        LevelExit boss = level.boss;
        // The body takes pixels divided by 32 while the sprite position stays in pixels, so both
        // are moved to the same point, 400 right of and 40 above the player.
        boss.body.setTransform((level.player.x + 400) / 32.0f, (level.player.y + 40) / 32.0f, 0.0f);
        boss.setPosition(level.player.x + 400, level.player.y + 40);
        // lastY is brought to the new y as well, so the boss starts from one consistent position.
        boss.lastY = boss.y;
        Play.waitSeconds(1.0f);
        return boss;
    }

    @Test
    public void eachBossTakesItsHitsFollowsItsPatternFlashesBetweenHitsAndItsDefeatSavesTheWorldUnlock() throws Exception {
        // Only this call starts the game and passes the menus; each open below builds a boss level
        // in the same running game.
        EnemyTest.level(1);
        List<String> seen = new ArrayList<>();
        // Eight levels, 10, 20, up to 80; the boss kind must be the level divided by 10, e.g. 3
        // for level 30.
        for (int index = 10; index <= 80; index += 10) {
            LevelExit boss = wake(EnemyTest.open(index));
            assertEquals(index / 10, boss.kind);
            seen.add(boss.kind + ":" + boss.stateCounter);
        }
        // Each entry is kind and hit count after waking, e.g. "2:10" means level 20's boss needs
        // ten hits.
        assertEquals("[1:7, 2:10, 3:8, 4:12, 5:8, 6:8, 7:8, 8:10]", seen.toString());

        Level level = EnemyTest.open(10);
        LevelExit boss = wake(level);
        assertSame(GameState.instance.bossMusic, level.currentBgm);
        assertTrue(GameState.instance.bossMusic.player.isPlaying());
        assertTrue(GameState.instance.exitReached);
        // The boss charges left at about 9 body units a second, within 0.5.
        assertEquals(-9.0f, boss.body.getLinearVelocity().x, 0.5f);
        EnemyTest.stomp(level, boss);
        // The first stomp takes the count from 7 to 6 and throws the boss into the air.
        assertEquals(6, boss.stateCounter);
        assertTrue(boss.airborne);
        // The player is moved 200 px left of the boss and 3 body units higher, so the next stomp
        // begins from clear air.
        level.player.body.setTransform((boss.x - 200) / 32.0f, level.player.body.getPosition().y + 3, 0.0f);
        Play.waitSeconds(0.1f);
        // Only 0.1 s after the last hit, inside the flash, so the count stays at 6.
        EnemyTest.stomp(level, boss);
        assertEquals(6, boss.stateCounter);
        level.player.body.setTransform((boss.x - 200) / 32.0f, level.player.body.getPosition().y + 3, 0.0f);
        // After 1.2 s the boss has landed and the flash is over, so this stomp counts and the
        // count drops to 5.
        Play.waitSeconds(1.2f);
        assertFalse(boss.airborne);
        EnemyTest.stomp(level, boss);
        assertEquals(5, boss.stateCounter);

        level = EnemyTest.open(20);
        boss = wake(level);
        boss.body.setTransform(300 / 32.0f, boss.body.getPosition().y, 0.0f);
        Play.waitSeconds(0.02f);
        // A count of 1 makes the next stomp the defeating one.
        boss.stateCounter = 1;
        int score = level.score;
        EnemyTest.stomp(level, boss);
        assertTrue(level.exitOpen);
        assertTrue(boss.stunned);
        Play.waitSeconds(3.0f);
        assertTrue(level.ended);
        assertTrue(boss.removed);
        // Only a floor is checked: at least 7000 above the score before the stomp.
        assertTrue(level.score >= score + 7000);
        // The defeat on level 20 writes world_unlocked1 into the "levels" preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).getBoolean("world_unlocked1", false));
        assertTrue(GameState.instance.levelEnded);
    }

    @Test
    public void aShotMeetingABossCountsAsOneOfItsHitsWithTheFlashBetweenAndNeverKnocksItOut() throws Exception {
        // playerState "2" in the "levels" preferences starts the player in the form that shoots.
        Play.pref("levels", "playerState", "2");
        EnemyTest.level(1);
        Level level = EnemyTest.open(20);
        LevelExit boss = wake(level);
        level.player.body.setTransform((boss.x + 150) / 32.0f, level.player.body.getPosition().y, 0.0f);
        Play.step("down 100 150");
        Play.waitSeconds(0.05f);
        Play.step("up 100 150");
        int hits = boss.stateCounter;
        // The tap at 930,110 fires a shot, which here meets the boss 150 px away.
        Play.step("tap 930 110");
        Play.waitSeconds(0.2f);
        // A shot counts as one hit, just as a stomp does.
        assertEquals(hits - 1, boss.stateCounter);
        assertTrue(boss.airborne);
        assertFalse(boss.stunned);
        assertFalse(boss.body.getFixtureList().get(0).isSensor());
        // A hit that does not defeat the boss adds no points.
        assertEquals(0, level.score);
        // The second shot arrives within the flash, so the count does not change.
        Play.step("tap 930 110");
        Play.waitSeconds(0.2f);
        assertEquals(hits - 1, boss.stateCounter);

        boss.stateCounter = 1;
        // A second of waiting ends the flash, so the next shot lands as the last hit.
        Play.waitSeconds(1.0f);
        Play.step("tap 930 110");
        Play.waitSeconds(1.0f);
        assertTrue(boss.stunned);
        Play.waitSeconds(3.0f);
        assertTrue(boss.removed);
        assertTrue(level.score >= 7000);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).getBoolean("world_unlocked1", false));
    }
}
