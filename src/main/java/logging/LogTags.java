/*
 * Builds log tags by putting "TRuntime." before a name, so "Uploader" gives "TRuntime.Uploader".
 */
package logging;

/** Log tags of the transport runtime. */
public final class LogTags {

    public static String forName(String name) {
        return "TRuntime." + name;
    }
}
