/*
 * Unchecked exception that carries a message and, optionally, a ClassCastException as its cause.
 */
package app.codec;

public final class CodecException extends RuntimeException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
