/*
 * Holds one shared, mutable static ImageEncoder that any caller can reach or replace.
 */
package codecs;

import encoding.ImageEncoder;

/** The encoders in use. */
public final class CodecRegistry {
    public static ImageEncoder imageEncoder = new ImageEncoder();
}
