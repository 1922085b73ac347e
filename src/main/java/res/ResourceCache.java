/*
 * Caches inflated colour state lists in a weak map keyed by resources and theme, with each key
 * holding a sparse array of entries by resource id. addToCache takes cacheLock, so any other
 * access to colorStateCache needs the same lock because WeakHashMap itself is unsynchronized. Each
 * entry snapshots the configuration and the theme's hash at insertion, so a reader can compare
 * them with the current ones. Api23 wraps the theme-aware platform lookup.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/** Colour state lists inflated per resources and theme, kept with the configuration they were made for. */
public final class ResourceCache {
    public static final Object cacheLock = new Object();
    /**
     * Keys are weak, so an entry goes away once its CacheKey is no longer strongly reachable
     * elsewhere; the key itself holds its Resources and theme strongly.
     */
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> colorStateCache = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    public static void addToCache(CacheKey key, int id, ColorStateList value, Resources.Theme theme) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorStateCache.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateCache.put(key, entries);
            }
            // An id already present in the array has its entry replaced.
            entries.append(id, new CacheEntry(value, key.resources.getConfiguration(), theme));
        }
    }

    public static final class CacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            // A null theme equals only a null theme; resources is dereferenced here, so it must be
            // non-null.
            return o instanceof CacheKey && resources.equals(((CacheKey) o).resources)
                    && Objects.equals(theme, ((CacheKey) o).theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        CacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            // Copied so that later changes to the live configuration leave the snapshot as it was
            // at insertion.
            this.configuration = new Configuration(configuration);
            // A null theme is recorded as hash 0.
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class Api23 {
        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }

    /** Receives a font once it is loaded. */
    public interface FontCallback {
        void onFontRetrieved(Typeface typeface);
    }
}
