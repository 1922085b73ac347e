/*
 * Robolectric tests of the sound and music loaders against the assets under mfx/. setUp registers
 * media info for every asset .mp3 and points both loaders at mfx/ before each test, since both
 * base paths are static and shared. The tests check that a master volume and a track's own volume
 * multiply, both for a sound played after the master changes and for a track already playing. They
 * also check that a stopped, rewound track restarts at position zero, and that a missing file
 * raises IOException from both loaders.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import ads.AdManager;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import music.MusicLoader;
import music.MusicManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import sound.SoundLoader;
import sound.SoundManager;

/** Sounds and music tracks loaded from the assets, played at their managers' master volume. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        // Runs before any load, so the shadow player accepts each asset file as a data source.
        AudioAssets.register(context);
        // Includes the trailing slash, because SoundLoader concatenates the prefix and the name
        // directly.
        SoundLoader.setDirectory("mfx/");
        MusicLoader.assetBasePath = "mfx/";
    }

    @Test
    public void masterVolumeScalesTheOwnVolumeAlsoOfWhatPlays() throws IOException {
        SoundManager sounds = new SoundManager();
        Sound click = SoundLoader.load(sounds, context, "click.mp3");
        click.setVolume(0.5f);
        sounds.setMasterVolume(0.5f);
        click.play();
        // ShadowSoundPool keeps each play in a private list that is read here by reflection; the
        // recorded volume is 0.5 own times 0.5 master, which is 0.25.
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(sounds.pool), "playedSounds");
        assertEquals(0.25f, played.get(0).leftVolume, 1e-6f);

        MusicManager music = new MusicManager();
        AdManager menuMusic = MusicLoader.load(music, context, "menu_music.mp3");
        menuMusic.setVolume(0.5f);
        menuMusic.play();
        // Set after play starts, so the change has to reach the running player: 0.5 times 0.4
        // gives 0.2.
        music.setMasterVolume(0.4f);
        assertEquals(0.2f, shadowOf(menuMusic.player).getLeftVolume(), 1e-6f);
    }

    @Test
    public void stoppedTrackRestartsFromItsStartWhenRewoundAndPlayed() throws IOException {
        AdManager menuMusic = MusicLoader.load(new MusicManager(), context, "menu_music.mp3");
        // ASSERT makes the shadow player fail on any call that is invalid in its current state, so
        // stop, rewind and play must each leave it in a valid state.
        shadowOf(menuMusic.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        menuMusic.play();
        // Advancing the main looper by 300 ms moves the shadow playback position by the same
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(300, menuMusic.player.getCurrentPosition());
        menuMusic.stop();
        menuMusic.rewind();
        menuMusic.play();
        // Drains the main looper so that work posted by play runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menuMusic.player.isPlaying());
        assertEquals(0, menuMusic.player.getCurrentPosition());
    }

    @Test
    public void missingFileThrowsIOException() {
        // Fails inside openFd, which throws an IOException before any SoundPool load.
        assertThrows(IOException.class, () -> SoundLoader.load(new SoundManager(), context, "missing.mp3"));
        assertThrows(IOException.class, () -> MusicLoader.load(new MusicManager(), context, "missing.mp3"));
    }
}
