/*
 * Checks drawing objects directly, without a running game. A button's frame follows DOWN, MOVE and
 * UP touches. A line keeps its length when moved, and an Entity steps through timed tiles while
 * reporting to its listener. A Label trims text to its capacity and sizes itself to the text. All
 * sprites share one PageSet.
 */
package app.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import app.context.GameContext;
import app.entity.Entity;
import app.graphics.Image;
import app.packing.TextureConfig;
import app.packing.TextureConfigSource;
import app.texture.PageSet;
import font.FontManager;
import font.GameFont;
import image.ImageContext;
import input.TouchEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shapes.LineShape;
import text.Label;

/** Buttons show their pressed tile, lines move whole, animated sprites step through their tiles, labels keep their capacity. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * Four 64×64 tiles in one row on a 256×64 sheet; the sheet is never built, so only tile counts
     * and sizes are used.
     */
    private static final PageSet PAGES = new PageSet(new TextureConfigSource(new ImageContext(), 256, 64, Image.DEFAULT), 4, 1, 64, 64);

    @Test
    public void aButtonShowsTileOneWhilePressed() {
        Button button = new Button(100, 100, PAGES, new GameContext());
        // DOWN is consumed and shows tile 1, a MOVE keeps it, and UP returns to tile 0.
        assertTrue(button.onAreaTouched(new TouchEvent(TouchEvent.DOWN, 100, 100, 0), 32, 32));
        assertEquals(1, button.frame);
        button.onAreaTouched(new TouchEvent(TouchEvent.MOVE, 101, 100, 0), 33, 32);
        assertEquals(1, button.frame);
        button.onAreaTouched(new TouchEvent(TouchEvent.UP, 101, 100, 0), 33, 32);
        assertEquals(0, button.frame);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aLineMovesWholeWithItsStartPoint() {
        LineShape line = new LineShape(0, 0, 10, 20, 1, new GameContext());
        // Moving the start of the line from 10,20 by 5,5 puts its end at 15,25; moving the start
        // back to 0,0 restores 10,20.
        line.setPosition(5, 5);
        assertEquals(15.0f, line.endX, 0.0f);
        assertEquals(25.0f, line.endY, 0.0f);
        line.setX(0);
        line.setY(0);
        assertEquals(10.0f, line.endX, 0.0f);
        assertEquals(20.0f, line.endY, 0.0f);
    }

    @Test
    public void anAnimationStepsThroughItsTilesAndSkipsEmptyOnes() {
        Entity sprite = new Entity(0, 0, PAGES, new GameContext());
        List<String> heard = new ArrayList<>();
        sprite.addListener(new Entity.Listener() {
            @Override
            public void onFrame(int frame) {
                heard.add("frame " + frame);
            }

            @Override
            public void onComplete() {
                heard.add("complete");
            }
        });
        // Tiles 1 to 3 last 100, 0 and 50 ms, with no loop. After 0.12 s the first tile is over
        // and the zero-length tile 2 is skipped to 3, though still reported. Another 0.1 s ends
        // tile 3 and completes the sequence.
        sprite.playSequence(new long[]{100, 0, 50}, 1, 3, false);
        assertEquals(1, sprite.frame);
        sprite.update(0.12f);
        assertEquals(3, sprite.frame);
        sprite.update(0.1f);
        assertFalse(sprite.busy);
        assertEquals(List.of("frame 2", "frame 3", "complete"), heard);

        // 0.25 s outlasts both 100 ms tiles, yet the sprite is at tile 0 and still busy, so this
        // animation runs on past its last tile.
        sprite.animate(new long[]{100, 100}, null);
        sprite.update(0.25f);
        assertEquals(0, sprite.frame);
        assertTrue(sprite.busy);
    }

    @Test
    public void aLabelCutsATextLongerThanItsCapacityAndTakesTheTextsSize() {
        GameFont font = new GameFont(new FontManager(), new TextureConfig(new ImageContext(), 256, 256, Image.DEFAULT), Typeface.DEFAULT, 20, Color.WHITE);
        // The first text's 11 characters set the label's capacity, so a longer text is cut to 11:
        // Coins: 1234.
        Label label = new Label(0, 0, font, "Coins: 0000", new GameContext());
        label.setText("Coins: 12345678");
        assertEquals("Coins: 1234", label.text);
        label.setText("A\nB");
        // Width is the widest line and height one line height per line.
        assertEquals(font.measureText("A"), label.width, 0);
        assertEquals(font.getLineHeight() * 2, label.height, 0);
    }
}
