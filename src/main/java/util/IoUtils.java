package util;

import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    // A null stream is skipped, and a failing close is ignored.
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
