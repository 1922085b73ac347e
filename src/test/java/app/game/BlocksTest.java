package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import app.core.ScreenManager;
import app.entity.Container;
import app.sprite.Bar;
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
        GameState.instance.currentLevel = 1;
        ScreenManager.instance.loadLevel(GameState.instance.engine, 1);
        Play.waitSeconds(2);
        return (Level) GameState.instance.engine.currentScreen;
    }

    /** Stands the player under the block at map x, with the camera over it, and jumps into it. */
    private static void jumpUnder(Level level, float x) {
        moveTo(level, x, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.5f);
        Play.step("tap 1110 110");
        Play.waitSeconds(1.5f);
    }

    private static void moveTo(Level level, float x, float y) {
        level.player.body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
        level.player.body.setLinearVelocity(0.0f, 0.0f);
        level.settings.setPosition(Math.max(x, 600.0f), Level.MAP_HEIGHT / 2.0f, 1.0f);
    }

    private static <T> T item(Container layer, Class<T> type) {
        return type.cast(layer.children.stream().filter(type::isInstance).findFirst().get());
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

    @Test
    public void aHiddenBlockShowsWhenHitFromBelowPaysItsCoinAndIsCounted() throws Exception {
        Level level = enter(0);
        PickupItem hidden = item(level.world, PickupItem.class);
        assertFalse(hidden.visible);
        assertFalse(hidden.leftGround.isActive());
        jumpUnder(level, 1376);
        assertTrue(hidden.visible);
        assertTrue(hidden.leftGround.isActive());
        assertEquals(1, level.coins);
        assertEquals(50, level.score);
        assertEquals(1, level.hiddenBlocks);
        assertEquals(hidden, level.occupancy[43][13]);
        assertTrue(level.prefs.getBoolean("hiddenFound", false));
        jumpUnder(level, 1376);
        assertEquals(1, level.hiddenBlocks);
    }

    @Test
    public void theItemsMoveOutAndGrowTheSmallPlayerGiveStarPowerWithItsMusicAndPoints() throws Exception {
        Level level = enter(0);
        jumpUnder(level, 672);
        PointsTriggerBody mushroom = item(level.itemLayer, PointsTriggerBody.class);
        Play.waitSeconds(1);
        assertTrue(mushroom.x > 700);
        moveTo(level, mushroom.x, mushroom.y);
        Play.waitSeconds(0.2f);
        assertEquals(1, level.player.form);
        assertEquals(100, level.score);
        assertFalse(mushroom.visible);

        Play.waitSeconds(1.5f);
        jumpUnder(level, 800);
        BonusTriggerBody star = item(level.itemLayer, BonusTriggerBody.class);
        moveTo(level, star.x, star.y);
        Play.waitSeconds(0.2f);
        assertEquals(350, level.score);
        assertEquals(GameState.instance.defaultBgm, level.currentBgm);
        assertTrue(level.player.inputLocked);
        Play.waitSeconds(6);
        assertEquals(GameState.instance.worldMusic, level.currentBgm);
        assertTrue(level.currentBgm.player.isPlaying());
        assertFalse(level.player.inputLocked);

        jumpUnder(level, 1184);
        GoalTriggerBody diamond = item(level.world, GoalTriggerBody.class);
        moveTo(level, diamond.x, diamond.y);
        Play.waitSeconds(0.2f);
        assertEquals(700, level.score);
    }

    @Test
    public void theBalloonTakesThePlayerUpToTheBonusAreaAndItsEndBringsThePlayerBack() throws Exception {
        Level level = enter(0);
        jumpUnder(level, 992);
        Play.waitSeconds(2.5f);
        Bar balloon = (Bar) level.world.children.stream().filter(c -> c.getClass() == Bar.class && ((Bar) c).y == 448.0f).findFirst().get();
        moveTo(level, balloon.x, balloon.y + 10.0f);
        Play.waitSeconds(3);
        assertEquals(900.0f, balloon.y, 0.0f);
        assertEquals(7500.0f, level.player.x, 1.0f);
        assertEquals(7400.0f, level.settings.minX, 0.0f);
        assertEquals(GameState.instance.cloudsBonusMusic, level.currentBgm);
        Play.step("down 300 150");
        Play.waitSeconds(4);
        Play.step("up 300 150");
        Play.waitSeconds(1);
        assertEquals(balloon.x - 29.0f, level.player.x, 1.0f);
        assertEquals(level.returnX - 600.0f, level.settings.minX, 1.0f);
        assertEquals(GameState.instance.worldMusic, level.currentBgm);
        assertFalse(level.player.inputLocked);
    }
}
