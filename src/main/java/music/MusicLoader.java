/*
 * Opens an asset at the base path plus the given name, prepares a MediaPlayer on it, and wraps the
 * player with the manager in an AdManager. The static path is read on every call.
 */
package music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import ads.AdManager;

/**
 * Loads music tracks from the assets, prepared to play. assetBasePath is static and shared, so it
 * must be set before the loads that use it.
 */
public final class MusicLoader {
    public static String assetBasePath = "";

    public static AdManager load(MusicManager manager, Context context, String name) throws IOException {
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(assetBasePath + name)) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(descriptor);
            // prepare runs synchronously and may throw IOException. Try-with-resources closes the
            // descriptor afterwards, on failure as well.
            player.prepare();
            return new AdManager(manager, player);
        }
    }
}
