/*
 * Resolves a color resource id to a ColorStateList through a process-wide cache keyed by Resources
 * and theme. A cached entry is used only if its configuration and theme hash still match, and
 * stale entries are removed. On a miss, non-color values are inflated from XML and cached.
 * Anything not inflated falls back to the framework lookup, which is not cached here. getDrawable
 * simply defers to DrawableManager.
 */
package compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import common.DrawableManager;

import content.ResourceLock;

import res.ColorStateListInflater;
import res.ResourceCache;

@SuppressLint("RestrictedAPI")
public final class ColorStateListCompat {
    public static ColorStateList getColorStateList(final Context context, final int n) {
        // Read for its side effect of initializing ResourceLock.
        Object lock = ResourceLock.lock;
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        final ResourceCache.CacheKey key = new ResourceCache.CacheKey(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        // Only the cache lookup runs under cacheLock; inflation below happens outside the lock.
        synchronized (ResourceCache.cacheLock) {
            final SparseArray<ResourceCache.CacheEntry> array = ResourceCache.colorStateCache.get(key);
            if (array != null && array.size() > 0) {
                final ResourceCache.CacheEntry entry = array.get(n);
                if (entry != null) {
                    // Configuration must be equal and the theme hash must match; a null theme
                    // matches only an entry stored with hash 0.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        result = entry.value;
                    } else {
                        // The stale entry is dropped so the fresh inflation below can take its
                        // place.
                        array.remove(n);
                    }
                }
            }
        }
        if (result == null) {
            // One TypedValue per thread is reused for getValue, avoiding a new allocation on each
            // call and any sharing across threads.
            final ThreadLocal<TypedValue> threadLocal = ResourceCache.typedValue;
            TypedValue tlv = threadLocal.get();
            if (tlv == null) {
                tlv = new TypedValue();
                threadLocal.set(tlv);
            }
            // resolveRefs true follows references to the final value before its type is checked.
            resources.getValue(n, tlv, true);
            final int type = tlv.type;
            // Types 28..31 are plain color values; anything else is inflated from XML.
            if (type < 28 || type > 31) {
                final XmlResourceParser xml = resources.getXml(n);
                try {
                    inflated = ColorStateListInflater.inflate(resources, xml, theme);
                }
                catch (Exception ex) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", ex);
                }
                finally {
                    xml.close();
                }
            }
            if (inflated != null) {
                ResourceCache.addToCache(key, n, inflated, theme);
                result = inflated;
            } else if (Build.VERSION.SDK_INT >= 23) {
                result = ResourceCache.Api23.getColorStateList(resources, n, theme);
            } else {
                result = resources.getColorStateList(n);
            }
        }
        return result;
    }

    public static Drawable getDrawable(final Context context, final int n) {
        return DrawableManager.get().getDrawable(context, n);
    }
}
