// Stand-in for androidx.work.Logger (WorkManager, served only as an AAR): tagged debug lines to logcat.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger LOGGER = new Logger();

    /** The tag under a common prefix, cut to the 23 characters that logcat allows. */
    public static String tagWithPrefix(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public static Logger get() {
        return LOGGER;
    }

    /**
     * Always logs, while WorkManager's logger drops debug lines when its configured level is above
     * debug.
     */
    public void debug(String tag, String message) {
        Log.d(tagWithPrefix(tag), message);
    }
}
