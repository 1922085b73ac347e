package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import com.valleza.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 1's blocks as its map builds them: hit from below, they pay out, bump or break. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

    private static Level enter(int playerState) throws Exception {
        Play.pref("levels", "playerState", String.valueOf(playerState));
        Play.start();
        Play.waitSeconds(3);
        Play.step("tap 600 130");
        Play.waitSeconds(1.5f);
        Play.step("tap 300 590");
        Play.waitSeconds(2);
        return GameState.instance.level;
    }

    /** Stands the player under the block at map x and jumps into it. */
    private static void jumpUnder(Level level, float x) {
        level.player.body.setTransform(x / 32.0f, level.player.body.getPosition().y, 0.0f);
        level.player.body.setLinearVelocity(0.0f, 0.0f);
        Play.waitSeconds(0.5f);
        Play.step("tap 1110 110");
        Play.waitSeconds(1.5f);
    }

    private static FloatingPlatform block(Level level, float x) {
        return (FloatingPlatform) level.world.children.stream()
                .filter(c -> c instanceof FloatingPlatform && ((FloatingPlatform) c).x == x).findFirst().get();
    }

    @Test
    public void aCoinBlockPaysWhileItsTimeLastsThenOnceMoreAndIsSpent() throws Exception {
        Level level = enter(0);
        FloatingPlatform block = block(level, 544);
        jumpUnder(level, 544);
        assertEquals(1, level.coins);
        assertEquals(50, level.score);
        assertTrue(level.coinLabel.text.endsWith(" 1"));
        assertFalse(block.spent);
        Play.waitSeconds(2);
        jumpUnder(level, 544);
        assertEquals(2, level.coins);
        assertTrue(block.spent);
        assertEquals(1, block.frame);
        jumpUnder(level, 544);
        assertEquals(2, level.coins);
        assertEquals(100, level.score);
    }

    @Test
    public void aBrickBumpsUnderASmallPlayerAndBreaksUnderABigOne() throws Exception {
        Level level = enter(0);
        FloatingPlatform brick = block(level, 608);
        jumpUnder(level, 608);
        assertEquals(0, level.bricksBroken);
        assertTrue(brick.visible);
        assertTrue(brick.topBody.isActive());
        assertEquals(brick, level.occupancy[608 / 32 - 1][384 / 32]);

        level.player.changeForm(1);
        Play.waitSeconds(1.5f);
        jumpUnder(level, 608);
        assertEquals(1, level.bricksBroken);
        assertEquals(10, level.score);
        assertFalse(brick.visible);
        assertFalse(brick.topBody.isActive());
        assertEquals(null, level.occupancy[608 / 32 - 1][384 / 32]);
        assertTrue(level.debrisBodies.get(0)[0].getPosition().y < 0);
        assertEquals(1, level.debrisIndex);
    }
}
