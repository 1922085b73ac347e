/*
 * One shared instance forwards each lookup to Context.getDrawable. It keeps no cache, so every
 * call asks the context again.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads drawables by resource id through the context's theme. */
public final class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
