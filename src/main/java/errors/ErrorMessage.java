/*
 * A BaseException subtype that carries only a message string.
 */
package errors;

import base.BaseException;

public final class ErrorMessage extends BaseException {

    public ErrorMessage(String message) {
        super(message);
    }
}
