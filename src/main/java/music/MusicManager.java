package music;

import app.audio.Mixer;

/** The engine's music: each track loaded through it plays on its own MediaPlayer. */
public class MusicManager extends Mixer {
}
