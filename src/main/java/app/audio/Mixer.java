/*
 * Holds the master volume and every sound registered with it. Setting the volume makes each
 * registered sound recompute its play volume at once.
 */
package app.audio;

import java.util.ArrayList;

/**
 * Master volume of the sounds loaded through one manager. Each plays at its own volume times the
 * master volume, and a change of the master volume reaches the sounds already playing.
 */
public class Mixer {
    public final ArrayList<Sound> sounds = new ArrayList<>();
    public float masterVolume = 1.0f;

    public void setMasterVolume(float masterVolume) {
        this.masterVolume = masterVolume;
        for (Sound sound : sounds) {
            sound.applyVolume();
        }
    }
}
