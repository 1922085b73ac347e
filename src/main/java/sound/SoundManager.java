/*
 * Mixer subclass owning one SoundPool that allows at most eight sounds playing at once.
 */
package sound;

import android.media.SoundPool;

import app.audio.Mixer;

/** The engine's sound effects: every sound loaded through it plays in its one SoundPool. */
public class SoundManager extends Mixer {
    public final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
}
