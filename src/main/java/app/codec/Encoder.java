/*
 * Narrows ValueEncoder to encoders whose output target is a ValueWriter.
 */
package app.codec;

public interface Encoder<T> extends ValueEncoder<T, ValueWriter> {
}
