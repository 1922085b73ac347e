/*
 * Text entity whose capacity is fixed by the text it is constructed with. setText cuts longer
 * strings to that capacity, then resizes the container to the measured width and to the line count
 * times the line height.
 */
package text;

import app.context.GameContext;
import app.entity.Container;
import app.render.Batch;
import app.view.Viewport;
import font.GameFont;

/**
 * A text in a font. Its capacity is the length of the text it was built with; a longer text set
 * later is cut to it. Its size is the size of the text in the font.
 */
public class Label extends Container {
    public static final LabelStyle DEFAULTS = new LabelStyle(0, 0);

    public final GameFont font;
    public final LabelStyle style;
    public final GameContext context;
    public final int capacity;
    public String text;

    public Label(float x, float y, GameFont font, String text, GameContext context) {
        this(x, y, font, text, DEFAULTS, context);
    }

    public Label(float x, float y, GameFont font, String text, LabelStyle style, GameContext context) {
        super(x, y, 0.0f, 0.0f);
        this.font = font;
        this.style = style;
        this.context = context;
        // Capacity comes from the first text, so a label built with an empty string shows only
        // empty text afterwards.
        this.capacity = text.length();
        setText(text);
    }

    public void setText(String text) {
        // E.g. capacity 5 and "Score: 120" stores "Score".
        this.text = text.length() > capacity ? text.substring(0, capacity) : text;
        // The -1 limit keeps trailing empty strings, so "a\n" counts two lines and "" counts one.
        setSize(font.measureText(this.text), font.getLineHeight() * this.text.split("\n", -1).length);
    }

    @Override
    public void draw(Batch batch, Viewport viewport) {
        // Only binds the font texture to the batch.
        font.texture.bind(batch);
    }
}
