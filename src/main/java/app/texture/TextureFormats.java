/*
 * Static lookup tables turn small 1-based integer codes into texture format values, data types,
 * component sizes, level counts and display names for formats, job states, press states, results
 * and auth status. Most numeric tables throw a NullPointerException through throw null on an
 * unknown code, while most name tables return the text "null" instead. Small helpers build
 * strings, log errors, copy maps and return fixed provider lists. The class also serves as two
 * callbacks: an action handler that shows the shared ad manager, and a function that encodes an
 * ImageData into bytes.
 */
package app.texture;

import android.util.Log;

import services.ServiceProvider;

import providers.DefaultProvider;
import providers.FallbackProviderImpl;

import fallback.FallbackProvider;

import app.core.GameState;

import ads.AdManager;

import image.ImageData;

import encoding.ImageEncoder;

import codecs.CodecRegistry;

import java.util.function.Function;

import app.timer.Action;
import app.action.ActionCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

public final class TextureFormats implements ActionCallback, Function<Object, Object> {

    /**
     * Codes 2, 3 and 4 all return the same value and differ only in glType. Code 1 returns -1, and
     * any code outside 1 to 8 reaches throw null, which raises a NullPointerException.
     */
    public static int glFormat(int n) {
        if (n == 1) {
            return -1;
        }
        if (n == 2) {
            return 6408;
        }
        if (n == 3) {
            return 6408;
        }
        if (n == 4) {
            return 6408;
        }
        if (n == 5) {
            return 6407;
        }
        if (n == 6) {
            return 6406;
        }
        if (n == 7) {
            return 6409;
        }
        if (n == 8) {
            return 6410;
        }
        throw null;
    }

    /**
     * The same values as glFormat: GLES 2 takes one format for both.
     */
    public static int glInternalFormat(int n) {
        if (n == 1) {
            return -1;
        }
        if (n == 2) {
            return 6408;
        }
        if (n == 3) {
            return 6408;
        }
        if (n == 4) {
            return 6408;
        }
        if (n == 5) {
            return 6407;
        }
        if (n == 6) {
            return 6406;
        }
        if (n == 7) {
            return 6409;
        }
        if (n == 8) {
            return 6410;
        }
        throw null;
    }

    /**
     * Read together with glFormat for the same code. For example, code 5 gives 6407 there and
     * 33635 here, while codes 4, 6, 7 and 8 all share 5121.
     */
    public static int glType(int n) {
        if (n == 1) {
            return -1;
        }
        if (n == 2) {
            return 32819;
        }
        if (n == 3) {
            return 32820;
        }
        if (n == 4) {
            return 5121;
        }
        if (n == 5) {
            return 33635;
        }
        if (n == 6) {
            return 5121;
        }
        if (n == 7) {
            return 5121;
        }
        if (n == 8) {
            return 5121;
        }
        throw null;
    }

    /**
     * Lines up with formatName: code 2 (RGBA_4444) gives 16, code 4 (RGBA_8888) gives 32 and code
     * 6 (A_8) gives 8. Code 1 gives -1, and codes outside 1 to 8 throw.
     */
    public static int componentSize(int n) {
        if (n == 1) {
            return -1;
        }
        if (n == 2) {
            return 16;
        }
        if (n == 3) {
            return 16;
        }
        if (n == 4) {
            return 32;
        }
        if (n == 5) {
            return 16;
        }
        if (n == 6) {
            return 8;
        }
        if (n == 7) {
            return 8;
        }
        if (n == 8) {
            return 16;
        }
        throw null;
    }

    /**
     * Covers only codes 1 to 4, a narrower range than the format tables. Code 4 returns -1, and
     * code 5 or above throws a NullPointerException.
     */
    public static int levelCount(int n) {
        if (n == 1) {
            return 26;
        }
        if (n == 2) {
            return 10;
        }
        if (n == 3) {
            return 6;
        }
        if (n == 4) {
            return -1;
        }
        throw null;
    }

    /**
     * Ignores all three arguments. Because of throw null, every call ends in a
     * NullPointerException and never returns normally.
     */
    public static void throwUnsupported(int n, int n2, Class clazz) {
        throw null;
    }

    /**
     * Unlike the numeric tables, an unknown code here yields the text "null" instead of throwing,
     * so naming a bad code does not itself fail.
     */
    public static String formatName(int n) {
        if (n == 1) {
            return "UNDEFINED";
        }
        if (n == 2) {
            return "RGBA_4444";
        }
        if (n == 3) {
            return "RGBA_5551";
        }
        if (n == 4) {
            return "RGBA_8888";
        }
        if (n == 5) {
            return "RGB_565";
        }
        if (n == 6) {
            return "A_8";
        }
        if (n == 7) {
            return "I_8";
        }
        if (n != 8) {
            return "null";
        }
        return "AI_88";
    }

    /**
     * The third argument is the log tag, and the message is the first argument followed by the
     * number. For example, ("size=", 4, "Tex") logs "size=4" under the tag "Tex".
     */
    public static void reportError(String tag, int viewportX, String viewportY) {
        Log.e(viewportY, new StringBuilder(tag).append(viewportX).toString());
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending before
     * converting.
     */
    public static StringBuilder concatWithInt(String string2, int n, String string3) {
        return new StringBuilder(string2).append(n).append(string3);
    }

    public static String concat3(String string2, String string3, String string4) {
        return new StringBuilder(string2).append(string3).append(string4).toString();
    }

    /**
     * The map is copied first, so later changes to the given map do not show through. Any write to
     * the result throws UnsupportedOperationException.
     */
    public static Map copyUnmodifiable(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap<>(hashMap));
    }

    /**
     * Codes 1 to 4 map in order to IDLE, QUEUING, QUEUED and RUNNING; any other code yields
     * "null".
     */
    public static String jobStateName(int n) {
        if (n == 1) {
            return "IDLE";
        }
        if (n == 2) {
            return "QUEUING";
        }
        if (n == 3) {
            return "QUEUED";
        }
        if (n != 4) {
            return "null";
        }
        return "RUNNING";
    }

    /**
     * Gives the same names as pressStateName, but a code outside 1 to 3 throws a
     * NullPointerException here instead of returning "null".
     */
    public static String stateName(int n) {
        if (n == 1) {
            return "NORMAL";
        }
        if (n == 2) {
            return "PRESSED";
        }
        if (n != 3) {
            throw null;
        }
        return "DISABLED";
    }

    public static String pressStateName(int n) {
        if (n == 1) {
            return "NORMAL";
        }
        if (n == 2) {
            return "PRESSED";
        }
        if (n == 3) {
            return "DISABLED";
        }
        return "null";
    }

    /**
     * Codes 1 to 4 name results; an unknown code gives "null" rather than throwing.
     */
    public static String resultName(int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "TRANSIENT_ERROR";
        }
        if (n == 3) {
            return "FATAL_ERROR";
        }
        if (n == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    /**
     * Shares the name OK with resultName for code 1, but codes 2 and 3 name auth failures.
     */
    public static String authStatusName(int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "BAD_CONFIG";
        }
        if (n == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    // Fixed list of service providers, built without a ServiceLoader lookup.
    public static Iterator loadServices() {
        try {
            // Any Throwable raised while constructing the provider is rethrown as
            // ServiceConfigurationError, the error type ServiceLoader uses, keeping its message
            // and cause. The iterator yields exactly one DefaultProvider.
            return Arrays.asList(new ServiceProvider[]{new DefaultProvider()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    // Fixed list of fallback providers, built without a ServiceLoader lookup.
    public static Iterator loadProviders() {
        try {
            // Uses the same wrapping as loadServices; the iterator yields exactly one
            // FallbackProviderImpl.
            return Arrays.asList(new FallbackProvider[]{new FallbackProviderImpl()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    @Override
    public void onAction(Action action) {
        // Reads the shared game state on each call. When no ad manager is set, the action does
        // nothing.
        AdManager adManager = GameState.instance.adManagerGame;
        if (adManager != null) {
            adManager.show();
        }
    }

    // Encodes the image data; an encoding error is thrown as an UncheckedIOException.
    @Override
    public Object apply(Object payload) {
        // A payload that is not an ImageData fails here with a ClassCastException before any
        // encoding starts.
        ImageData image = (ImageData) payload;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The encoder is read from the static registry on every call, so replacing it there
        // affects the next apply.
        final ImageEncoder io = CodecRegistry.imageEncoder;
        try {
            io.encode(image, out);
            // The stream is held in memory and needs no closing, and all of the encoded output is
            // returned as one byte array.
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
