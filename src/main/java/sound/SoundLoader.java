/*
 * Opens asset file descriptors under a static shared prefix and loads them into the manager's
 * SoundPool, wrapping the returned sound id in a Sound. Because the prefix is plain string
 * concatenation, the directory needs its trailing slash, e.g. "mfx/" plus "click.mp3".
 */
package sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import app.audio.Sound;

/**
 * Loads sound effects from the assets. The base path is static and shared, so it must be set
 * before the loads that use it.
 */
public final class SoundLoader {
    private static String assetBasePath = "";

    public static void setDirectory(String directory) {
        assetBasePath = directory;
    }

    public static void setAssetBasePath(String directory) {
        setDirectory(directory);
    }

    public static Sound load(SoundManager manager, Context context, String name) throws IOException {
        // The descriptor is closed right after SoundPool.load returns; a missing asset throws from
        // openFd before any load happens.
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(assetBasePath + name)) {
            return new Sound(manager, manager.pool, manager.pool.load(descriptor, 1));
        }
    }
}
