/*
 * Wraps an anti-aliased Paint set to a typeface, size and colour, together with the font's texture
 * and the FontManager that records it. load loads the texture first, then registers the font with
 * the manager. measureText and getLineHeight both measure through the same Paint.
 */
package font;

import android.graphics.Paint;
import android.graphics.Typeface;

import app.packing.TextureConfig;

/**
 * A typeface at one size and colour, with an optional outline. Text is measured with its Paint.
 */
public class GameFont {
    public final FontManager manager;
    public final TextureConfig texture;
    public final Paint paint;
    public final float strokeWidth;

    public GameFont(FontManager manager, TextureConfig texture, Typeface typeface, float size, int color) {
        // The shorter constructor gives no outline, passing a strokeWidth of 0.
        this(manager, texture, typeface, size, color, 0.0f);
    }

    public GameFont(FontManager manager, TextureConfig texture, Typeface typeface, float size, int color, float strokeWidth) {
        this.manager = manager;
        this.texture = texture;
        this.strokeWidth = strokeWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(color);
    }

    public void load() {
        texture.load();
        manager.load(this);
    }

    /** Width in pixels of the widest line. */
    public float measureText(String text) {
        float widest = 0.0f;
        // Splits on newlines and keeps the widest line, so "ab\ncdef" measures as "cdef" alone. An
        // empty string gives 0.
        for (String line : text.split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    /** Height in pixels of one line: the ascent plus the descent. */
    public float getLineHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so descent minus ascent is the full line height. For example, an
        // ascent of -20 and a descent of 5 give 25.
        return metrics.descent - metrics.ascent;
    }
}
