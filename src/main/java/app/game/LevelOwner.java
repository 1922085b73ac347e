/*
 * Holds one WalkerSet reference, set once by the constructor and never reassigned.
 */
package app.game;

/** Owner of a PhysicsActor: the walking latch it shares with its level. */
public final class LevelOwner {
    public final Level.WalkerSet enemy;

    public LevelOwner(Level.WalkerSet enemy) {
        this.enemy = enemy;
    }
}
