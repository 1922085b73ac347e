/*
 * An unchecked exception that carries the call's int code both in its message and in the code
 * field.
 */
package exceptions;

/** Thrown by a shape for a call it does not support. */
public final class UnsupportedCall extends RuntimeException {
    public final int code;

    public UnsupportedCall(int code) {
        super("Unsupported call " + code);
        this.code = code;
    }
}
