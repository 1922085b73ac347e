package app.codec;

import java.io.IOException;

/** Writes the fields of a value to a writer of type W. */
public interface ValueEncoder<T, W> {
    void encode(T value, W writer) throws IOException;
}
