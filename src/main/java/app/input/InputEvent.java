package app.input;

/** What a modifier listener is told has finished: the modifier itself. */
public interface InputEvent {
}
