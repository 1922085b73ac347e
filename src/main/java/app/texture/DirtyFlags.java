/*
 * Holds one public mutable dirty switch, defaulting to false.
 */
package app.texture;

public final class DirtyFlags {
    public boolean dirty;
}
