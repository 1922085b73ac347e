/*
 * The four outcomes of a player-enemy contact; ordinal returns the declared position, for example
 * TOUCH is 1.
 */
package app.util;

/** How the player meets an enemy this frame: from above, from the side, apart, or still touching. */
public enum HitResult {
    STOMP,
    TOUCH,
    APART,
    TOUCHING;

    public static int ordinal(HitResult result) {
        return result.ordinal();
    }
}
