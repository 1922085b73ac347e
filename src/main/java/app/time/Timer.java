package app.time;

/** The game clock's type, as GameState holds it. */
public final class Timer {
}
