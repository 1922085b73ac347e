/*
 * Wraps one MediaPlayer as a Sound, so the mixer's master volume and the play, pause and stop
 * calls of sound effects reach a music track. The prepared flag says whether the player needs
 * preparing again: stop clears it, and play and reset prepare first. start, show, resume, hide and
 * rewind forward to play, pause and reset.
 */
package ads;

import android.media.MediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.audio.Mixer;
import app.audio.Sound;

/**
 * A music track, played by its own MediaPlayer; its callers name it AdManager. A stopped track is
 * prepared again before it plays or seeks.
 */
public class AdManager extends Sound {
    public final MediaPlayer player;
    /**
     * Starts true, so the player handed in must already be prepared.
     */
    private boolean prepared = true;

    public AdManager(Mixer manager, MediaPlayer player) {
        super(manager, null, 0);
        this.player = player;
        // Runs after the player is set, since applyVolume writes to it.
        applyVolume();
    }

    @Override
    protected void applyVolume() {
        float playVolume = getPlayVolume();
        player.setVolume(playVolume, playVolume);
    }

    @Override
    public void prepare() {
        if (!prepared) {
            try {
                player.prepare();
            } catch (IOException e) {
                // Rethrown unchecked so prepare keeps the Sound signature with no throws clause.
                throw new UncheckedIOException(e);
            }
            prepared = true;
        }
    }

    /** Plays on from where the track is. */
    @Override
    public void play() {
        prepare();
        player.start();
    }

    public void start() {
        play();
    }

    @Override
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void hide() {
        pause();
    }

    /** Plays on from where the track is, as play: a paused track resumes, a new one starts. */
    public void show() {
        play();
    }

    @Override
    public void resume() {
        show();
    }

    @Override
    public void stop() {
        player.stop();
        prepared = false;
    }

    /** Goes back to the start of the track. */
    public void reset() {
        prepare();
        player.seekTo(0);
    }

    public void rewind() {
        reset();
    }

    public void enableLooping() {
        player.setLooping(true);
    }

    public void release() {
        // Leaves the mixer first, so a later master-volume change never reaches the released
        // player.
        manager.sounds.remove(this);
        player.release();
    }
}
