/*
 * Tests several unrelated parts of TextureFormats. These are its static tables mapping integer
 * format codes to GL constants and names, and its smaller state and result name tables. They also
 * cover apply(), which turns an ImageData into PNG bytes, and onAction(), which brings the game's
 * hidden track back to playing. Finally come its two fixed iterators of one provider each. The
 * track test sets the static GameState.instance.adManagerGame and MusicLoader.assetBasePath, but
 * resets only the first afterwards.
 */
package support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Looper;
import ads.AdManager;
import app.audio.AudioAssets;
import app.core.GameState;
import app.texture.TextureFormats;
import image.ImageData;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import music.MusicLoader;
import music.MusicManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import providers.DefaultProvider;
import providers.FallbackProviderImpl;

/** The format tables by code, the ad hook on a timed action, the image encoder and the fixed provider lists. */
@RunWith(RobolectricTestRunner.class)
public class TextureFormatsTest {

    @Test
    public void formatCodesMapToTheirGlValuesAndNames() {
        // Code 4 is expected to be RGBA_8888 with 32-bit components, code 5 RGB_565 packed as
        // 5-6-5 in one unsigned short, and code 6 alpha only.
        assertEquals("RGBA_8888", TextureFormats.formatName(4));
        assertEquals(GLES20.GL_RGBA, TextureFormats.glFormat(4));
        assertEquals(GLES20.GL_UNSIGNED_BYTE, TextureFormats.glType(4));
        assertEquals(32, TextureFormats.componentSize(4));
        assertEquals("RGB_565", TextureFormats.formatName(5));
        assertEquals(GLES20.GL_RGB, TextureFormats.glInternalFormat(5));
        assertEquals(GLES20.GL_UNSIGNED_SHORT_5_6_5, TextureFormats.glType(5));
        assertEquals(GLES20.GL_ALPHA, TextureFormats.glFormat(6));
        // For every known code, 1 to 8, the internal format must equal the external format.
        for (int code = 1; code <= 8; code++) {
            assertEquals(TextureFormats.glFormat(code), TextureFormats.glInternalFormat(code));
        }
        // Code 9 is outside the tables: the name lookup gives the text "null", while the GL lookup
        // throws NullPointerException.
        assertEquals("null", TextureFormats.formatName(9));
        assertThrows(NullPointerException.class, () -> TextureFormats.glFormat(9));
        assertEquals("FATAL_ERROR", TextureFormats.resultName(3));
        assertEquals("PRESSED", TextureFormats.stateName(2));
        // The state table has no entry 4 and throws, while the press-state table answers "null"
        // for the same code.
        assertThrows(NullPointerException.class, () -> TextureFormats.stateName(4));
        assertEquals("null", TextureFormats.pressStateName(4));
        TextureFormats.reportError("x=", 5, "Formats");
        // reportError appends the number to the prefix, giving "x=5", and logs it under the tag
        // passed as its third argument.
        assertEquals("x=5", ShadowLog.getLogsForTag("Formats").get(0).msg);
    }

    @Test
    public void applyEncodesTheImageAsPng() {
        // The width and height differ, 2 and 3, so a decode that swapped them would fail the
        // height check.
        Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        byte[] bytes = (byte[]) new TextureFormats().apply(new ImageData(bitmap));
        // 0x89 followed by "PNG" opens every PNG file.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(3, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(1, 1));
    }

    @Test
    public void timedActionShowsTheHiddenGameTrack() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AudioAssets.register(context);
        MusicLoader.assetBasePath = "mfx/";
        AdManager track = MusicLoader.load(new MusicManager(), context, "menu_music.mp3");
        track.play();
        // Hiding after play means a playing player at the end can only come from onAction.
        track.hide();
        GameState.instance.adManagerGame = track;
        new TextureFormats().onAction(null);
        // Idling runs anything onAction posted to the main looper, before the check reads the
        // player.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(track.player.isPlaying());
        // Reset so the static game state does not carry over into other tests.
        GameState.instance.adManagerGame = null;
    }

    @Test
    public void providerListsHoldTheirOneProvider() {
        Iterator<?> services = TextureFormats.loadServices();
        assertTrue(services.next() instanceof DefaultProvider);
        Iterator<?> fallbacks = TextureFormats.loadProviders();
        assertTrue(fallbacks.next() instanceof FallbackProviderImpl);
        // Each iterator holds exactly one element and is exhausted after it.
        assertTrue(!services.hasNext() && !fallbacks.hasNext());
    }
}
