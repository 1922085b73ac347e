package app.codec;

/** Writes the fields of a value of type T to a writer of type W. */
public interface ValueEncoder<T, W> {
}
