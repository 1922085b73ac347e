/*
 * Walks the asset tree recursively from its root. For each .mp3 it registers a MediaInfo of length
 * DURATION with Robolectric's ShadowMediaPlayer, keyed by the data source built from the file's
 * descriptor. Files registered this way can then be set as data sources on a shadowed MediaPlayer
 * in tests.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for the device's decoder: gives every .mp3 under the assets the media info that
 * Robolectric's MediaPlayer needs before it takes the file as a data source.
 */
public final class AudioAssets {
    /**
     * Length in milliseconds given to every file. Robolectric's player starts one more chain of
     * playback events each time a looping track ends, so the length is one that no run reaches.
     */
    public static final int DURATION = 3_600_000;

    public static void register(Context context) throws IOException {
        register(context.getAssets(), "");
    }

    private static void register(AssetManager assets, String directory) throws IOException {
        for (String name : assets.list(directory)) {
            // Root entries get no prefix, so paths never start with a slash, e.g. mfx then
            // click.mp3 gives mfx/click.mp3.
            String path = directory.isEmpty() ? name : directory + "/" + name;
            // Any name not ending in .mp3 is recursed into as a directory; a plain file is
            // expected to list no children.
            if (name.endsWith(".mp3")) {
                try (AssetFileDescriptor descriptor = assets.openFd(path)) {
                    // The second MediaInfo argument is the preparation delay, 0 here, so prepare
                    // completes without waiting; the descriptor is closed once it is registered.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(descriptor), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
                }
            } else {
                register(assets, path);
            }
        }
    }
}
