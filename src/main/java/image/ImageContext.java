/*
 * Tracks which textures are loaded by mapping each one to an integer handle. Handles come from a
 * counter whose first value is 1 and are never reused, so unloading and reloading a texture gives
 * it a new, higher handle. Loading a texture that is already loaded keeps its handle.
 */
package image;

import java.util.HashMap;

import app.texture.Packer;

/**
 * The texture manager: keeps the loaded textures and the handle each was given when it loaded.
 */
public class ImageContext {
    private final HashMap<Packer<?>, Integer> loaded = new HashMap<>();
    private int lastHandle;

    public void load(Packer<?> texture) {
        if (!loaded.containsKey(texture)) {
            loaded.put(texture, ++lastHandle);
        }
    }

    public void unload(Packer<?> texture) {
        loaded.remove(texture);
    }

    public boolean isLoaded(Packer<?> texture) {
        return loaded.containsKey(texture);
    }

    /** 0 while the texture is not loaded. */
    public int getHandle(Packer<?> texture) {
        Integer handle = loaded.get(texture);
        return handle == null ? 0 : handle;
    }
}
