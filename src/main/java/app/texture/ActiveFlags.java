/*
 * Holds one public mutable active switch, defaulting to false.
 */
package app.texture;

public final class ActiveFlags {
    public boolean active;
}
