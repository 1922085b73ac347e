/*
 * A checked exception that only passes its message up to Exception.
 */
package base;

/** A checked exception that carries a message. */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
