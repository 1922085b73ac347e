/*
 * Plays one SoundPool sample at the product of its own volume, a fade factor and its mixer's
 * master volume, and any change recomputes that product through applyVolume. Each Sound registers
 * itself with its mixer when built, and subclasses override applyVolume and the playback calls to
 * drive another player.
 */
package app.audio;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

/**
 * A sound effect in its manager's SoundPool. A music track (ads.AdManager) is a Sound too; it
 * plays no pool stream, so its streamId stays 0.
 */
public class Sound {
    protected final Mixer manager;
    protected final SoundPool pool;
    protected final int soundId;
    public int streamId;
    private float volume = 1.0f;
    /**
     * The fade factor, 1 except while fadeOut runs.
     */
    private float fade = 1.0f;

    public Sound(Mixer manager, SoundPool pool, int soundId) {
        this.manager = manager;
        this.pool = pool;
        this.soundId = soundId;
        manager.sounds.add(this);
    }

    public SoundPool getPlayer() {
        return pool;
    }

    public SoundPool getSound() {
        return getPlayer();
    }

    /** Its own volume times the master volume of its manager. */
    protected float getPlayVolume() {
        // With volume 0.5, fade 1 and master 0.8 this gives 0.4.
        return volume * fade * manager.masterVolume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    protected void applyVolume() {
        float playVolume = getPlayVolume();
        pool.setVolume(streamId, playVolume, playVolume);
    }

    /** A pool sound is ready once loaded. */
    public void prepare() {
    }

    public void play() {
        float playVolume = getPlayVolume();
        // Priority 1, no loop, normal rate. The new stream id replaces the old one, so pause,
        // resume and stop act on the latest play.
        streamId = pool.play(soundId, playVolume, playVolume, 1, 0, 1.0f);
    }

    public void playFromStart() {
        stop();
        play();
    }

    public void pause() {
        pool.pause(streamId);
    }

    public void resume() {
        pool.resume(streamId);
    }

    public void stop() {
        pool.stop(streamId);
    }

    /** Lowers the volume to silence over half a second, then stops. */
    public void fadeOut() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each step lowers the fade by 0.1 every 50 ms, so about ten steps reach silence.
                fade -= 0.1f;
                if (fade > 0.0f) {
                    applyVolume();
                    handler.postDelayed(this, 50);
                } else {
                    stop();
                    // Restores the fade after stopping, so the next play is at full volume.
                    fade = 1.0f;
                    applyVolume();
                }
            }
        });
    }
}
