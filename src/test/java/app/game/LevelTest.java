/*
 * Checks that a started level one wires its camera to its HUD and places its player, and that its
 * touch controls drive the player and its timer. Each test gets its level from
 * LevelMenusTest.startLevelOne, then alternates Play.step touches with Play.waitSeconds. Every
 * assertion reads state left by the steps before it, so the order matters. The second test saves
 * playerState 2 first, so the player starts in form 2.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameState;
import app.view.Viewport;
import com.valleza.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level as the level select starts it: its map, the player, the touch controls, the camera and the timer. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void theControlsRunAndJumpThePlayerAndTheCameraFollowsOnlyToTheRight() throws Exception {
        Level level = LevelMenusTest.startLevelOne();
        Viewport camera = GameState.instance.engine.camera;
        assertSame(level.hud, camera.hud);
        assertEquals(132, level.player.x, 1);
        assertEquals(4864, camera.scrollLimit, 0);
        assertTrue(level.footContacts > 0);
        assertEquals(0, level.player.frame);

        // Holding this point for two seconds runs the player right. The camera's minX is recorded
        // after release so the later leftward run can be compared with it.
        Play.step("down 300 150");
        Play.waitSeconds(2);
        Play.step("up 300 150");
        assertTrue(level.player.x > 600);
        float scrolled = camera.minX;
        assertTrue(scrolled > 0);

        float ground = level.player.y;
        // Tapping here jumps: a quarter second later the player is over 50 above the recorded
        // ground and has no foot contacts.
        Play.step("tap 1110 110");
        Play.waitSeconds(0.25f);
        assertTrue(level.player.y > ground + 50);
        assertEquals(0, level.footContacts);
        // This second tap comes while the player is airborne. 0.05 s later its vertical velocity
        // must still be more than 5 below defaultSpeed.
        Play.step("tap 1110 110");
        Play.waitSeconds(0.05f);
        assertTrue(level.player.body.getLinearVelocity().y < level.player.defaultSpeed - 5);

        Play.waitSeconds(1);
        Play.step("down 100 150");
        Play.waitSeconds(1);
        Play.step("up 100 150");
        // Running left for a second must leave minX where the rightward run put it, within 0.5,
        // and must not carry the player left of it.
        assertEquals(scrolled, camera.minX, 0.5f);
        assertTrue(level.player.x >= camera.minX);
    }

    @Test
    public void theFireFormShootsAndTheTimerCountsDown() throws Exception {
        Play.pref("levels", "playerState", "2");
        Level level = LevelMenusTest.startLevelOne();
        assertEquals(2, level.player.form);
        Play.step("tap 930 110");
        Play.waitSeconds(0.1f);
        PlayerBullet shot = level.projectiles.stream().filter(p -> p.body.isActive()).findFirst().get();
        assertTrue(shot.visible);
        assertTrue(shot.x > level.player.x);
        assertTrue(shot.body.getLinearVelocity().x > 0);

        Play.waitSeconds(1.2f);
        assertTrue(level.timeLeft < Level.TIME_LIMIT);
        // The label shows one more than timeLeft, after a line break.
        assertEquals("Time\n" + (level.timeLeft + 1), level.timerLabel.text);
    }
}
