/*
 * Keeps loaded fonts in load order. A font loaded twice is stored once, and since GameFont does
 * not override equals, sameness is by identity.
 */
package font;

import java.util.ArrayList;

/**
 * Keeps the fonts that have been loaded.
 */
public class FontManager {
    public final ArrayList<GameFont> fonts = new ArrayList<>();

    public void load(GameFont font) {
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
    }
}
