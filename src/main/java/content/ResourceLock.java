/*
 * Exposes one shared monitor object and keeps no other state.
 */
package content;

/** A lock object that ColorStateListCompat reads as its class initializes; the cache itself locks ResourceCache.cacheLock. */
public final class ResourceLock {
    public static final Object lock = new Object();
}
