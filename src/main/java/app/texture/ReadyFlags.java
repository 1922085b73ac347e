/*
 * Holds one public mutable ready switch, defaulting to false.
 */
package app.texture;

public final class ReadyFlags {
    public boolean ready;
}
