/*
 * Declares margin layout params that add a gravity value, filled in one of four ways: a fixed
 * default, attributes read from XML, a copy of another instance, or a plain wrap of generic
 * params.
 */
package runtime;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.texture.TextureUtils;

public abstract class LayoutParamsHolder {

    public static class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        public GravityLayoutParams() {
            super(-2, -2);
            this.gravity = 8388627;
        }

        public GravityLayoutParams(Context context, AttributeSet attr) {
            super(context, attr);
            this.gravity = 0;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attr, TextureUtils.LAYOUT_ATTRS);
            // Gravity is read from index 0 of the attributes looked up with
            // TextureUtils.LAYOUT_ATTRS and defaults to 0; the TypedArray is recycled right after
            // and must not be read again.
            this.gravity = obtainStyledAttributes.getInt(0, 0);
            obtainStyledAttributes.recycle();
        }

        public GravityLayoutParams(GravityLayoutParams gravityLayoutParams) {
            super(gravityLayoutParams);
            this.gravity = 0;
            this.gravity = gravityLayoutParams.gravity;
        }

        public GravityLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            // Generic params carry no gravity, so it stays 0.
            this.gravity = 0;
        }

    }
}
