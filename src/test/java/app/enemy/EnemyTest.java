/*
 * Runs enemies inside real levels built from their maps. The level helper starts the game and taps
 * through the menus to level 1, and open builds any other level in the same game. The bringNear
 * and stomp helpers move the enemy or the player by physics body, always in pixels divided by 32.
 * Each test then lets simulated time pass and checks the enemy's flags, the level's counters and
 * the score. Later files reuse level, open and stomp.
 */
package app.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import app.core.ScreenManager;
import app.game.Level;
import com.valleza.Play;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enemies as the levels build them from their maps: waking, walking, stomps, touches, shells, shots and every kind. */
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {

    /** Starts the game, opens level 1 from the level select, then builds the given level. */
    static Level level(int index) throws Exception {
        // Play.start and the two taps must run in this order: the title needs 2 s, the first tap
        // opens the level select, and the tile at 300,590 starts level 1.
        Play.start();
        Play.waitSeconds(2);
        Play.step("tap 600 130");
        Play.waitSeconds(0.5f);
        Play.step("tap 300 590");
        Play.waitSeconds(0.3f);
        // For level 1 the screen the tap opened is returned as it is; any other index is built on
        // top of it by open.
        return index == 1 ? (Level) GameState.instance.engine.currentScreen : open(index);
    }

    /** Builds the given level in the started game, as its tile does. */
    static Level open(int index) {
        // Goes through ScreenManager.startLevel rather than a tile, so levels still locked for a
        // new player can be opened; 0.2 s lets the new screen take over.
        ScreenManager.instance.startLevel(GameState.instance.engine, index);
        Play.waitSeconds(0.2f);
        return (Level) GameState.instance.engine.currentScreen;
    }

    private static BaseEnemy first(Level level, String kind) {
        // Matches the simple class name exactly; get throws when the level has no enemy of that
        // kind, which fails the test.
        return level.enemies.stream().filter(e -> e.getClass().getSimpleName().equals(kind)).findFirst().get();
    }

    /** Puts the enemy at dx from the player, on the player's ground, and lets it wake. */
    private static void bringNear(Level level, BaseEnemy enemy, float dx) {
        // 4 px above the player's y puts the enemy on the same ground; 0.1 s is enough for it to
        // wake.
        enemy.body.setTransform((level.player.x + dx) / 32.0f, (level.player.y + 4.0f) / 32.0f, 0.0f);
        enemy.setPosition(level.player.x + dx, level.player.y + 4.0f);
        Play.waitSeconds(0.1f);
    }

    /** Drops the player onto the enemy from just above it, until the player bounces off. */
    static void stomp(Level level, BaseEnemy enemy) {
        // The player is placed at the enemy's top edge, y plus height scaled by scaleY, and given
        // a downward speed of 4.
        level.player.body.setTransform(enemy.x / 32.0f, (enemy.y + enemy.height * enemy.scaleY) / 32.0f, 0.0f);
        level.player.body.setLinearVelocity(0.0f, -4.0f);
        // At most 10 steps of 0.02 s, so 0.2 s; the loop stops on the first frame the player's
        // vertical speed turns upward, i.e. the bounce.
        for (int i = 0; i < 10 && level.player.body.getLinearVelocity().y <= 0; i++) {
            Play.waitSeconds(0.02f);
        }
    }

    @Test
    public void aWalkerSleepsUntilNearTheViewThenWalksLeftAndASideTouchHurtsThePlayer() throws Exception {
        Level level = level(1);
        // Level 1 holds exactly these two enemies, in this order.
        assertEquals(List.of("TurtleEnemy", "CrabEnemy"), level.enemies.stream().map(e -> e.getClass().getSimpleName()).toList());
        BaseEnemy turtle = first(level, "TurtleEnemy");
        Play.waitSeconds(0.5f);
        // After 0.5 s the turtle, still far from the view, has not woken.
        assertFalse(turtle.activated);

        bringNear(level, turtle, 300);
        assertTrue(turtle.activated);
        // On waking it walks left at 3.5 units a second.
        assertEquals(-3.5f, turtle.body.getLinearVelocity().x, 0.01f);
        // Three seconds bring it into the player; the level ends while no enemy has been killed,
        // so the side touch is what ended it.
        Play.waitSeconds(3);
        assertTrue(level.playing);
        assertTrue(level.ended);
        assertEquals(0, level.enemiesKilled);
    }

    @Test
    public void aStompFromAboveHitsTheEnemyAndBouncesThePlayerUnhurt() throws Exception {
        Level level = level(2);
        BaseEnemy homing = first(level, "HomingEnemy");
        bringNear(level, homing, 200);
        stomp(level, homing);
        // The stomp counts as a kill and stuns the enemy, and the player's upward speed shows the
        // bounce.
        assertEquals(1, level.enemiesKilled);
        assertTrue(homing.stunned);
        assertTrue(level.player.body.getLinearVelocity().y > 0);
        assertFalse(level.playing);
        // After 3.5 s the stunned enemy is hidden, and the level has not ended, so the player was
        // unhurt.
        Play.waitSeconds(3.5f);
        assertFalse(homing.visible);
        assertFalse(level.ended);
    }

    @Test
    public void aShellStopsAtTheFirstHitRollsAtTheSecondAndKnocksOutTheEnemiesItMeets() throws Exception {
        Level level = level(15);
        BaseEnemy shell = first(level, "ShooterEnemy");
        bringNear(level, shell, 200);
        stomp(level, shell);
        // The first stomp only sets the shell's count to 1, turns it and shows its last tile, with
        // no kill counted.
        assertEquals(1, shell.stateCounter);
        assertTrue(shell.turning);
        assertEquals(shell.getTileCount() - 1, shell.frame);
        assertEquals(0, level.enemiesKilled);

        // The player steps 150 px left and 3 units up so the second stomp starts from above again.
        level.player.body.setTransform((shell.x - 150) / 32.0f, level.player.body.getPosition().y + 3, 0.0f);
        Play.waitSeconds(0.5f);
        stomp(level, shell);
        assertTrue(shell.movingRight);
        assertFalse(shell.turning);
        level.player.body.setTransform((shell.x - 400) / 32.0f, level.player.body.getPosition().y + 3, 0.0f);
        // A homing enemy is built 300 px left of the shell and the shell is sent left at speed 19,
        // so the two meet within the second.
        level.buildEnemy("homing", shell.x - 300, shell.y);
        BaseEnemy walker = level.enemies.get(level.enemies.size() - 1);
        shell.body.setLinearVelocity(-19, 0);
        Play.waitSeconds(1);
        assertTrue(walker.stunned);
    }

    @Test
    public void aShotFromTheFireFormKnocksTheEnemyOutForAHundredPoints() throws Exception {
        Play.pref("levels", "playerState", "2");
        Level level = level(1);
        BaseEnemy turtle = first(level, "TurtleEnemy");
        bringNear(level, turtle, 300);
        int score = level.score;
        Play.step("tap 930 110");
        Play.waitSeconds(0.5f);
        assertTrue(turtle.stunned);
        // The shot's body is made inactive once it has hit.
        assertFalse(level.projectiles.get(0).body.isActive());
        assertEquals(score + 100, level.score);

        // A falling enemy knocked out by a shot turns over and falls, as the others do.
        level = open(8);
        BaseEnemy falling = first(level, "FallingKind");
        level.player.body.setTransform((falling.x - 300) / 32.0f, level.player.body.getPosition().y, 0.0f);
        // The camera is moved 400 px left of the enemy so it comes into view and wakes before the
        // shot.
        level.settings.setPosition(falling.x - 400, Level.MAP_HEIGHT / 2.0f);
        Play.waitSeconds(1);
        Play.step("tap 930 110");
        Play.waitSeconds(0.5f);
        assertTrue(falling.stunned);
        // A knocked-out enemy is turned over: rotation of 180 either way, within 0.1.
        assertEquals(180.0f, Math.abs(falling.rotation), 0.1f);
    }

    @Test
    public void aSpawnerLeapsOnceTheCameraNearsAndHurtsThePlayerItMeets() throws Exception {
        Level level = level(9);
        // The spawner is looked up among the world's children instead of the enemies list.
        SpawnerEnemy fish = level.world.children.stream().filter(c -> c instanceof SpawnerEnemy).map(c -> (SpawnerEnemy) c).findFirst().get();
        Play.waitSeconds(0.5f);
        assertFalse(fish.spawned);
        level.player.body.setTransform(fish.x / 32.0f, level.player.y / 32.0f, 0.0f);
        level.settings.setPosition(fish.x - 300.0f, Level.MAP_HEIGHT / 2.0f);
        float top = fish.y;
        // 150 steps of 0.02 s make 3 s, keeping the highest y reached.
        for (int i = 0; i < 150; i++) {
            Play.waitSeconds(0.02f);
            top = Math.max(top, fish.y);
        }
        assertTrue(fish.spawned);
        // The leap peaks at 600 px, within 30.
        assertEquals(600.0f, top, 30.0f);
        assertTrue(level.ended);
    }

    /** Builds each level in turn, wakes each enemy beside the player and runs it a second; returns the kinds met. */
    private static List<String> wakeEach(int... levels) throws Exception {
        level(1);
        List<String> seen = new ArrayList<>();
        for (int index : levels) {
            Level level = open(index);
            assertEquals(index, level.levelIndex);
            level.world.children.forEach(child -> seen.add(child.getClass().getSimpleName()));
            // A copy is walked, so enemies added or removed during each second of play do not
            // disturb the loop.
            for (BaseEnemy enemy : new ArrayList<>(level.enemies)) {
                bringNear(level, enemy, 100);
                // The failure message is the class name, so a kind that never wakes is named.
                assertTrue(enemy.getClass().getSimpleName(), enemy.activated);
                Play.waitSeconds(1);
            }
        }
        return seen;
    }

    @Test
    public void everyKindIsBuiltFromTheMapsAndWakes() throws Exception {
        // Twelve levels between them must build every one of these kinds; containsAll allows other
        // children as well, and the message prints all the kinds met.
        List<String> seen = wakeEach(11, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 43);
        assertTrue(seen.toString(), seen.containsAll(List.of("ChasingEnemy", "CrabEnemy", "HomingEnemy", "PatrollingEnemy",
                "SnakeEnemy", "SpikeEnemy", "TurtleEnemy", "WormEnemy", "GroundedKind", "BatEnemy", "FlyingEnemy", "GhostEnemy",
                "ShooterEnemy", "SlimeEnemy", "ChaserEnemy", "PatrolEnemy", "PhysicsActor", "TrapdoorKind", "ChargingKind",
                "DroppingKind", "FallingKind", "RollingKind")));
    }
}
