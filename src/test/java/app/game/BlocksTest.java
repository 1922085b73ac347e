/*
 * Plays level 1 and a few other levels by moving the player under blocks and jumping, then checks
 * coins, score, counters, sounds and music. The jumpUnder and moveTo helpers place the player and
 * camera, and item and block find objects in the level's layers. Counted swaps a GameState sound
 * for one that only counts its plays, and queues a put-back in RESTORE. After each test,
 * leaveTheLevel runs those put-backs, stops the level music and sends the camera home. That way
 * the next test, which starts the game again, finds the same state.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.audio.Sound;
import app.core.GameState;
import app.entity.Container;
import app.sprite.Bar;
import com.valleza.Play;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The blocks and pickups as the maps build them: hit from below, blocks pay out, bump or break. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

    private static final List<Runnable> RESTORE = new ArrayList<>();

    /** Leaves the game as a new start expects it: the sounds put back, no level music, the camera home without the level's HUD. */
    @After
    public void leaveTheLevel() {
        // The swapped sounds go back first, before the next test starts the game on the same
        // GameState.
        RESTORE.forEach(Runnable::run);
        RESTORE.clear();
        Level level = GameState.instance.level;
        if (level != null && level.currentBgm != null) {
            level.currentBgm.stop();
        }
        GameState.instance.engine.camera.hud = null;
        // The camera returns to x 600 and half the map's height at zoom 1, with no HUD attached.
        GameState.instance.engine.camera.setPosition(600.0f, Level.MAP_HEIGHT / 2.0f, 1.0f);
    }

    /** Stands the player under the block at map x, with the camera over it, and jumps into it. */
    private static void jumpUnder(Level level, float x) {
        // Keeps the player's current height, turning the body's y back into pixels with 32.
        moveTo(level, x, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.5f);
        // The tap at 1110,110 is the jump; 1.5 s covers the rise, the hit on the block and the
        // landing.
        Play.step("tap 1110 110");
        Play.waitSeconds(1.5f);
    }

    private static void moveTo(Level level, float x, float y) {
        level.player.body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
        level.player.body.setLinearVelocity(0.0f, 0.0f);
        level.player.body.setAwake(true);
        // The camera's x is never less than 600, the x leaveTheLevel sends it back to.
        level.settings.setPosition(Math.max(x, 600.0f), Level.MAP_HEIGHT / 2.0f, 1.0f);
    }

    private static <T> T item(Container layer, Class<T> type) {
        // get throws when the layer holds no child of that type, which fails the test.
        return type.cast(layer.children.stream().filter(type::isInstance).findFirst().get());
    }

    /** A sound that counts its plays, put in place of the GameState sound of that name. */
    private static final class Counted extends Sound {
        int plays;

        Counted(String name) {
            // Reads the GameState field of that name by reflection, so the sound to replace is
            // looked up by its field name.
            this(name, (Sound) ReflectionHelpers.getField(GameState.instance, name));
        }

        Counted(String name, Sound sound) {
            // Built on the original sound's manager and player, but its play only counts and plays
            // nothing.
            super(ReflectionHelpers.getField(sound, "manager"), sound.getPlayer(), 0);
            ReflectionHelpers.setField(GameState.instance, name, this);
            // The original goes back into the field after the test.
            RESTORE.add(() -> ReflectionHelpers.setField(GameState.instance, name, sound));
        }

        @Override
        public void play() {
            plays++;
        }
    }

    private static FloatingPlatform block(Level level, float x) {
        // Matches the block's x exactly, the map x the tests pass in.
        return (FloatingPlatform) level.world.children.stream()
                .filter(c -> c instanceof FloatingPlatform && ((FloatingPlatform) c).x == x).findFirst().get();
    }

    @Test
    public void aCoinBlockPaysWhileItsTimeLastsThenOnceMoreAndIsSpent() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        FloatingPlatform block = block(level, 544);
        Counted coinSound = new Counted("coinSound");
        jumpUnder(level, 544);
        // The first hit pays one coin of 50 points and plays the coin sound once, and the block is
        // not spent yet.
        assertEquals(1, coinSound.plays);
        assertEquals(1, level.coins);
        assertEquals(50, level.score);
        assertTrue(level.coinLabel.text.endsWith(" 1"));
        assertFalse(block.spent);
        // After a 2 s wait, the next hit pays the block's last coin and spends it, showing frame
        // 1.
        Play.waitSeconds(2);
        jumpUnder(level, 544);
        assertEquals(2, level.coins);
        assertTrue(block.spent);
        assertEquals(1, block.frame);
        // A spent block pays nothing: still 2 coins and 100 points, two times 50.
        jumpUnder(level, 544);
        assertEquals(2, level.coins);
        assertEquals(100, level.score);
    }

    @Test
    public void aBrickBumpsUnderASmallPlayerAndBreaksUnderABigOne() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        FloatingPlatform brick = block(level, 608);
        Counted bumpSound = new Counted("bumpSound");
        Counted breakSound = new Counted("blockDestroyedSound");
        jumpUnder(level, 608);
        assertEquals(1, bumpSound.plays);
        assertEquals(0, level.bricksBroken);
        assertTrue(brick.visible);
        assertTrue(brick.topBody.isActive());
        // The brick still fills its grid slot, [608 / 32 - 1][384 / 32] or [18][12].
        assertEquals(brick, level.occupancy[608 / 32 - 1][384 / 32]);

        // changeForm(1) makes the player big; 1.5 s lets the change finish before the jump.
        level.player.changeForm(1);
        Play.waitSeconds(1.5f);
        jumpUnder(level, 608);
        assertEquals(1, level.bricksBroken);
        assertEquals(1, breakSound.plays);
        // Breaking pays 10 points, and the brick leaves its slot and its top body.
        assertEquals(10, level.score);
        assertFalse(brick.visible);
        assertFalse(brick.topBody.isActive());
        assertEquals(null, level.occupancy[608 / 32 - 1][384 / 32]);
        // The first debris set has fallen below y 0, and the next free debris slot is 1.
        assertTrue(level.debrisBodies.get(0)[0].getPosition().y < 0);
        assertEquals(1, level.debrisIndex);
    }

    @Test
    public void aHiddenBlockShowsWhenHitFromBelowPaysItsCoinAndIsCounted() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        PickupItem hidden = item(level.world, PickupItem.class);
        assertFalse(hidden.visible);
        // Hidden, the block has no visible sprite and an inactive body to stand on.
        assertFalse(hidden.leftGround.isActive());
        jumpUnder(level, 1376);
        assertTrue(hidden.visible);
        assertTrue(hidden.leftGround.isActive());
        assertEquals(1, level.coins);
        assertEquals(50, level.score);
        assertEquals(1, level.hiddenBlocks);
        // 1376 / 32 = 43, so the revealed block now fills column 43.
        assertEquals(hidden, level.occupancy[43][13]);
        // Finding it is saved as hiddenFound in the level's preferences.
        assertTrue(level.prefs.getBoolean("hiddenFound", false));
        jumpUnder(level, 1376);
        // A second hit on the revealed block does not count it again.
        assertEquals(1, level.hiddenBlocks);
    }

    @Test
    public void theItemsMoveOutAndGrowTheSmallPlayerGiveStarPowerWithItsMusicAndPoints() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        Counted appearSound = new Counted("mushroomAppearSound");
        Counted growSound = new Counted("mushroomCatchSound");
        jumpUnder(level, 672);
        assertEquals(1, appearSound.plays);
        PointsTriggerBody mushroom = item(level.itemLayer, PointsTriggerBody.class);
        Play.waitSeconds(1);
        // The mushroom comes out of the block at 672 and moves right past x 700 within a second.
        assertTrue(mushroom.x > 700);
        moveTo(level, mushroom.x, mushroom.y);
        Play.waitSeconds(0.2f);
        assertEquals(1, level.player.form);
        assertEquals(1, growSound.plays);
        // Catching it makes the player big, form 1, for 100 points.
        assertEquals(100, level.score);
        assertFalse(mushroom.visible);

        Play.waitSeconds(1.5f);
        jumpUnder(level, 800);
        BonusTriggerBody star = item(level.itemLayer, BonusTriggerBody.class);
        moveTo(level, star.x, star.y);
        Play.waitSeconds(0.2f);
        // 350 is the 100 for the mushroom plus 250 for the star.
        assertEquals(350, level.score);
        // Star power plays defaultBgm and locks input; 6 s later both end and worldMusic plays
        // again.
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
        // 700 is 350 so far plus 350 for the diamond.
        assertEquals(700, level.score);
    }

    @Test
    public void theBalloonTakesThePlayerUpToTheBonusAreaAndItsEndBringsThePlayerBack() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        jumpUnder(level, 992);
        Play.waitSeconds(2.5f);
        // Only a Bar of that exact class standing at y 448 is the balloon out of the block at 992.
        Bar balloon = (Bar) level.world.children.stream().filter(c -> c.getClass() == Bar.class && ((Bar) c).y == 448.0f).findFirst().get();
        moveTo(level, balloon.x, balloon.y + 10.0f);
        Play.waitSeconds(3);
        // Three seconds on the balloon raise it to 900, put the player at 7500 and move the
        // camera's left limit to 7400.
        assertEquals(900.0f, balloon.y, 0.0f);
        assertEquals(7500.0f, level.player.x, 1.0f);
        assertEquals(7400.0f, level.settings.minX, 0.0f);
        assertEquals(GameState.instance.cloudsBonusMusic, level.currentBgm);
        assertTrue(GameState.instance.cloudsBonusMusic.player.isPlaying());
        // A press at 300,150 is held for 4 s before it is released.
        Play.step("down 300 150");
        Play.waitSeconds(4);
        Play.step("up 300 150");
        Play.waitSeconds(1);
        // The player is back 29 px left of the balloon, with the camera limit at 600 less than
        // rideStartX.
        assertEquals(balloon.x - 29.0f, level.player.x, 1.0f);
        assertEquals(level.rideStartX - 600.0f, level.settings.minX, 1.0f);
        assertEquals(GameState.instance.worldMusic, level.currentBgm);
        assertFalse(level.player.inputLocked);
    }

    @Test
    public void aBalloonStandingInTheMapTakesThePlayerUpToTheBonusArea() throws Exception {
        Level level = PlatformsTest.level(9);
        // Here the balloon stands in the map and is found by its atlas region.
        Bar balloon = (Bar) level.world.children.stream().filter(c -> c instanceof Bar && ((Bar) c).region == GameState.instance.atlasBalloon).findFirst().get();
        moveTo(level, balloon.x, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(3);
        assertEquals(900.0f, balloon.y, 0.0f);
        // In this level the player lands at the level's spawnX.
        assertEquals(level.spawnX, level.player.x, 1.0f);
        assertEquals(GameState.instance.cloudsBonusMusic, level.currentBgm);
    }

    @Test
    public void aStarOutOfABlockWithBricksOnBothSidesMovesRightAndLeavesTheRow() throws Exception {
        Level level = PlatformsTest.level(20);
        jumpUnder(level, 688);
        BonusTriggerBody star = item(level.itemLayer, BonusTriggerBody.class);
        Play.waitSeconds(1.0f);
        // Bricks stand on both sides of the block, so the star must pass x 784 plus half its width
        // to have left the row.
        assertTrue(star.x > 784 + star.width / 2);
    }

    @Test
    public void aTrapShrinksABigPlayerWhoIsUnhurtAWhileThenEndsTheLevelForTheSmallOne() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        level.player.changeForm(1);
        Play.waitSeconds(1.5f);
        // The big player's block gives a flower, and catching it makes form 2.
        jumpUnder(level, 672);
        ExitTrigger flower = item(level.itemLayer, ExitTrigger.class);
        moveTo(level, flower.x, flower.y + 40.0f);
        Play.waitSeconds(1.5f);
        assertEquals(2, level.player.form);

        Counted shrinkSound = new Counted("playerDecreaseSound");
        // x 4032 is the trap: it takes form 2 straight to 0, plays the shrink sound once and locks
        // input.
        moveTo(level, 4032, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.5f);
        assertEquals(0, level.player.form);
        assertEquals(1, shrinkSound.plays);
        assertTrue(level.player.inputLocked);
        // After 2 s input is free again and the level still runs.
        Play.waitSeconds(2);
        assertFalse(level.player.inputLocked);
        assertFalse(level.ended);
        // Stepping off to 3900 and back onto the trap hits the player again, now small, and ends
        // the level.
        moveTo(level, 3900, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.2f);
        moveTo(level, 4032, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.2f);
        assertTrue(level.ended);
    }

    @Test
    public void theStoresStarGivesStarPowerAtTheStartAndItsHiddenBlockPowerUpMakesHiddenBlocksBump() throws Exception {
        // Both purchases are set in in_app_billing_prefs before the level starts.
        Play.pref("in_app_billing_prefs", "star", "true");
        Play.pref("in_app_billing_prefs", "hidden_block", "true");
        Level level = LevelMenusTest.startLevelOne();
        assertTrue(level.useGrid);
        // The level starts in star power, with defaultBgm already playing.
        assertEquals(GameState.instance.defaultBgm, level.currentBgm);
        moveTo(level, 4032, level.player.body.getPosition().y * 32.0f);
        Play.waitSeconds(0.5f);
        // The trap is touched but the level does not end while star power lasts.
        assertTrue(level.touchingTrap);
        assertFalse(level.ended);
        jumpUnder(level, 1376);
        PickupItem hidden = item(level.world, PickupItem.class);
        // With the hidden block power-up the block only bumps: it shows frame 5 and its grid slot
        // stays empty.
        assertEquals(5, hidden.frame);
        assertEquals(null, level.occupancy[43][13]);
    }
}
