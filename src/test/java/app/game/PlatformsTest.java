/*
 * Builds numbered levels and moves the player onto their platforms, lifts, rings, springs and
 * pipes, then samples positions over time. Every test uses level to reach a fresh Level, find to
 * pick its first object of a type and put to place the player on it. Each test then polls with
 * short Play.waitSeconds steps, keeping maxima or strings of samples, and compares them with
 * expected paths. resetCamera runs after each test because the engine and its camera are shared
 * between tests.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import app.core.ScreenManager;
import com.valleza.Play;
import org.junit.After;
import org.junit.Test;
import shapes.FilledRect;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platforms and pipes of the maps, as the levels build them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {

    /** The engine and its camera outlive a test: the camera goes back where the game starts it. */
    @After
    public void resetCamera() {
        // The x of 600 is the same floor that put applies to the camera, and y is half the map
        // height.
        GameState.instance.viewport.setPosition(600.0f, Level.MAP_HEIGHT / 2.0f, 1.0f);
    }

    /**
     * Starts the game, waits out the splash and taps the point that leaves the main menu. It then
     * loads the numbered level directly, with waits so each screen is up before the next step. The
     * cast assumes the loaded screen is a Level.
     */
    static Level level(int number) throws Exception {
        Play.start();
        Play.waitSeconds(3);
        Play.step("tap 600 130");
        Play.waitSeconds(1.5f);
        ScreenManager.instance.loadLevel(GameState.instance.engine, number);
        Play.waitSeconds(0.5f);
        return (Level) GameState.instance.engine.currentScreen;
    }

    static <T> T find(Level level, Class<T> type) {
        // Returns the first matching child in world order. get throws NoSuchElementException when
        // the map has none, which fails the test.
        return level.world.children.stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * Samples the player's y every 0.05 s for the given time, starting from the current y, and
     * returns the highest; 1.5 s gives 30 samples.
     */
    static float highest(Level level, float seconds) {
        float top = level.player.y;
        for (float t = 0.0f; t < seconds; t += 0.05f) {
            Play.waitSeconds(0.05f);
            top = Math.max(top, level.player.y);
        }
        return top;
    }

    static void put(Level level, float x, float y) {
        // Body positions are the pixel values divided by 32, so x 640 becomes 20.
        level.player.body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
        // Clearing velocity keeps motion from before the move from carrying over.
        level.player.body.setLinearVelocity(0.0f, 0.0f);
        // The camera follows the new x but never goes below 600.
        level.settings.setPosition(Math.max(600.0f, x), Level.MAP_HEIGHT / 2.0f);
        level.player.syncLineToScroll();
    }

    @Test
    public void aMovingPlatformWakesNearTheViewCarriesThePlayerUpAndTurnsAtTheEndOfItsPath() throws Exception {
        Level level = level(1);
        BouncingPlatform platform = find(level, BouncingPlatform.class);
        // Half a second alone leaves the platform inactive at y 240; it is only expected to
        // activate once the player is put on it.
        Play.waitSeconds(0.5f);
        assertFalse(platform.activated);
        assertEquals(240.0f, platform.y, 0.0f);
        put(level, platform.x, platform.y + 50.0f);
        float top = 0.0f;
        float riderTop = 0.0f;
        float turnedDown = 0.0f;
        // 80 steps of 0.025 s cover two seconds. top keeps the platform's highest y, riderTop the
        // player's, and turnedDown how far the platform has come back down from its top.
        for (int i = 0; i < 80; i++) {
            Play.waitSeconds(0.025f);
            top = Math.max(top, platform.y);
            riderTop = Math.max(riderTop, level.player.y);
            turnedDown = Math.max(turnedDown, top - platform.y);
        }
        assertTrue(platform.activated);
        // The peak is four 32-pixel tiles above the start: 240 + 128 = 368, within 10.
        assertEquals(240.0f + 4 * 32.0f, top, 10.0f);
        assertTrue(riderTop > top + 30.0f);
        assertTrue(turnedDown > 100.0f);
    }

    @Test
    public void aSlidingBlockCarriesItsRiderSideways() throws Exception {
        Level level = level(10);
        SlidingBlock block = find(level, SlidingBlock.class);
        float startX = block.x;
        put(level, block.x, block.y + 50.0f);
        float far = 0.0f;
        float riderFar = 0.0f;
        // 75 steps of 0.02 s cover 1.5 s, and the rider must stay within 8 of the block at every
        // step.
        for (int i = 0; i < 75; i++) {
            Play.waitSeconds(0.02f);
            far = Math.max(far, block.x);
            riderFar = Math.max(riderFar, level.player.x);
            assertEquals(block.x, level.player.x, 8.0f);
        }
        // The farthest reach is three tiles, 96 pixels, past the start.
        assertEquals(startX + 3 * 32.0f, far, 10.0f);
        assertEquals(far, riderFar, 8.0f);
    }

    @Test
    public void aFallingPlatformDropsOnceStoodOn() throws Exception {
        Level level = level(2);
        FallingPlatform platform = find(level, FallingPlatform.class);
        put(level, platform.x, platform.y + 50.0f);
        Play.waitSeconds(1.0f);
        assertTrue(platform.y < 200.0f);
    }

    @Test
    public void theLiftsFivePlatformsGoDownWithTheirRiderAndWrapToTheTop() throws Exception {
        Level level = level(3);
        // All five lift platforms are collected in world order, so the indexes below follow the
        // map's order.
        app.scene.WrappingPlatform[] lift = level.world.children.stream().filter(c -> c instanceof app.scene.WrappingPlatform).toArray(app.scene.WrappingPlatform[]::new);
        assertEquals(5, lift.length);
        app.scene.WrappingPlatform ride = lift[1];
        put(level, ride.x, ride.y + 50.0f);
        float start = ride.y;
        Play.waitSeconds(0.8f);
        // At 6 tiles a second for 0.8 s the platform drops 0.8 × 6 × 32 = 153.6 pixels, within 20.
        assertEquals(start - 0.8f * 6.0f * 32.0f, ride.y, 20.0f);
        assertEquals(ride.y + 45.0f, level.player.y, 4.0f);
        // After the wrap, lift[0] sits 250 above lift[4].
        assertEquals(lift[4].y + 250.0f, lift[0].y, 2.0f);
    }

    @Test
    public void theSeesawTipsUnderItsRider() throws Exception {
        Level level = level(4);
        StaticBlock seesaw = find(level, StaticBlock.class);
        Play.waitSeconds(0.5f);
        assertEquals(0.0f, seesaw.rotation, 0.0f);
        // The rider stands 80 right of the centre; half a second later the seesaw is near 30
        // degrees while its y stays 240.
        put(level, seesaw.x + 80.0f, seesaw.y + 50.0f);
        Play.waitSeconds(0.5f);
        assertEquals(30.0f, seesaw.rotation, 1.0f);
        assertEquals(240.0f, seesaw.y, 0.5f);
    }

    @Test
    public void theRingsFourPiecesGoRoundOnTheirRopesAndCarryTheRider() throws Exception {
        Level level = level(5);
        Level.RingLevelHook ring = find(level, Level.RingLevelHook.class);
        assertEquals(4, ring.pieces.length);
        // Piece 1 starts 200 above the ring's centre.
        assertEquals(ring.centerY + 200.0f, ring.pieces[1].y, 0.5f);
        put(level, ring.pieces[1].x, ring.pieces[1].y + 45.0f);
        Play.waitSeconds(2.9f);
        // After 2.9 s the four pieces are at phases 3, 5, 7 and 1. Piece 1 is now right of the
        // centre and more than 100 below it, with the rider on top.
        assertEquals("[3, 5, 7, 1]", java.util.Arrays.toString(ring.phases));
        assertTrue(ring.pieces[1].x > ring.centerX && ring.pieces[1].y < ring.centerY - 100.0f);
        assertEquals(ring.pieces[1].x, level.player.x, 5.0f);
        assertEquals(ring.pieces[1].y + 41.5f, level.player.y, 4.0f);
        // Rope 1 runs from its piece to the ring's centre.
        assertEquals(ring.pieces[1].x, ring.ropes[1].x, 0.5f);
        assertEquals(ring.centerX, ring.ropes[1].endX, 0.5f);

        // At the upper-left corner a piece goes on rising, slower, and its rider is given that speed.
        for (int i = 0; i < 300 && ring.phases[2] != 0; i++) {
            // Both waits poll in 0.01 s steps at most 300 times, so each gives up after 3 s
            // instead of hanging if the phase never comes.
            Play.waitSeconds(0.01f);
        }
        put(level, ring.pieces[2].x, ring.pieces[2].y + 45.0f);
        for (int i = 0; i < 300 && ring.phases[2] != 1; i++) {
            Play.waitSeconds(0.01f);
        }
        // The rider's vertical velocity must match piece 2's body within 0.01.
        assertEquals(ring.bodies[2].getLinearVelocity().y, level.player.body.getLinearVelocity().y, 0.01f);
    }

    @Test
    public void theSteppedPlatformClimbsInStepsWithItsRider() throws Exception {
        Level level = level(6);
        OscillatingPlatform stepped = find(level, OscillatingPlatform.class);
        put(level, stepped.x, stepped.y + 45.0f);
        float startX = stepped.x;
        Play.waitSeconds(1.4f);
        // After 1.4 s the platform is in stage 2 and has moved at most 15 sideways.
        assertEquals(2, stepped.stage);
        assertEquals(startX, stepped.x, 15.0f);
        Play.waitSeconds(1.2f);
        assertEquals(3, stepped.stage);
        assertTrue(stepped.y > 500.0f);
        assertEquals(stepped.x, level.player.x, 1.0f);
        // In stage 3 the rider sits 44.7 above the platform, within 2, and at its x within 1.
        assertEquals(stepped.y + 44.7f, level.player.y, 2.0f);
    }

    @Test
    public void aCrumblingBlockTicksThroughItsStagesUnderItsRiderAndFallsAway() throws Exception {
        Level level = level(7);
        Level.CollisionBlock block = find(level, Level.CollisionBlock.class);
        Play.waitSeconds(0.5f);
        assertEquals(0, block.stage);
        put(level, block.x, block.y + 50.0f);
        // One character every 0.1 s: the block's frame while visible, x once hidden. The expected
        // 000111222xxx means three samples per frame, then gone.
        StringBuilder stages = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            Play.waitSeconds(0.1f);
            stages.append(block.visible ? String.valueOf(block.frame) : "x");
        }
        assertEquals("000111222xxx", stages.toString());
        assertFalse(block.visible);
        // The block's second body is inactive, so the player has fallen below it.
        assertFalse(block.body2.isActive());
        assertTrue(level.player.y < block.y);
    }

    @Test
    public void aSpringboardSinksUnderALandingAndThrowsThePlayerHigherThanAJump() throws Exception {
        Level level = level(8);
        Level.DropBlock spring = find(level, Level.DropBlock.class);
        float ground = level.player.y;
        Play.step("tap 1110 110");
        // A plain jump from the ground is measured first as the yardstick.
        float jump = highest(level, 1.5f) - ground;
        // Dropping from 150 above lands on the spring; 0.35 s later it is busy and sunk more than
        // 8 below 240.
        put(level, spring.x, spring.y + 150.0f);
        Play.waitSeconds(0.35f);
        assertTrue(spring.busy);
        assertTrue(spring.y < 240.0f - 8.0f);
        float rest = level.player.y;
        float thrown = highest(level, 1.0f) - rest;
        // The throw must exceed twice the plain jump, after which the spring is back at 240
        // showing frame 0.
        assertTrue(thrown > 2 * jump);
        assertEquals(240.0f, spring.y, 0.5f);
        assertEquals(0, spring.frame);
    }

    @Test
    public void aPipeLeadsDownToItsAreaWithItsMusicAndBack() throws Exception {
        Level level = level(1);
        Level.PipeEnd in = level.pipes.get(0);
        put(level, in.sprite.x, in.sprite.y + 110.0f);
        Play.waitSeconds(0.3f);
        // Standing on the entrance pipe sets canEnter and insidePipe and shows pipeControl, which
        // the tap at 600 30 then uses.
        assertTrue(level.canEnter && level.insidePipe && level.pipeControl.visible);
        Play.step("tap 600 30");
        Play.waitSeconds(0.5f);
        assertTrue(level.player.frozen);
        assertTrue(level.player.y < in.sprite.y + 110.0f - 30.0f);
        Play.waitSeconds(2.0f);
        // After the trip the camera starts at 6400, the bonus music plays and the player stands at
        // 6720, 156.7.
        assertEquals(6400.0f, level.settings.minX, 0.5f);
        assertSame(GameState.instance.undergroundBonusMusic, level.currentBgm);
        assertEquals(6720.0f, level.player.x, 0.5f);
        assertEquals(156.7f, level.player.y, 1.0f);

        // The second pipe is the way back: it can be entered, but insidePipe is false there.
        Level.PipeEnd out = level.pipes.get(1);
        put(level, out.sprite.x, out.sprite.y + 110.0f);
        Play.waitSeconds(0.3f);
        assertTrue(level.canEnter && !level.insidePipe);
        Play.step("tap 600 30");
        Play.waitSeconds(2.2f);
        // Back outside, the camera's minX is 600 left of the entrance pipe, and the world music
        // plays again.
        assertEquals(in.sprite.x - 600.0f, level.settings.minX, 0.5f);
        assertSame(GameState.instance.worldMusic, level.currentBgm);
        // The player stays frozen until 1.5 s more have passed. It then stands on the entrance
        // pipe, 92.7 above its sprite.
        Play.waitSeconds(1.5f);
        assertFalse(level.player.frozen);
        assertEquals(in.sprite.x, level.player.x, 0.5f);
        assertEquals(in.sprite.y + 92.7f, level.player.y, 1.0f);
    }

    @Test
    public void aPipeThatLeadsNowhereIsSolidAndShowsNoControl() throws Exception {
        Level level = level(2);
        // Level 2 has no pipe entries, so its first FilledRect is a pipe with nowhere to lead.
        assertTrue(level.pipes.isEmpty());
        FilledRect pipe = find(level, FilledRect.class);
        put(level, pipe.x, pipe.y + 110.0f);
        Play.waitSeconds(0.5f);
        // The player rests on it at the same 92.7 height as on an enterable pipe, but no control
        // is shown or registered as a touch area.
        assertEquals(pipe.y + 92.7f, level.player.y, 1.0f);
        assertFalse(level.canEnter);
        assertFalse(level.pipeControl.visible);
        assertFalse(level.hud.touchAreas.contains(level.pipeControl));
    }
}
