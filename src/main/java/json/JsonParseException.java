package json;

import errors.FlowException;

/**
 * Every constructor passes the same code, 14, to FlowException.
 */
public final class JsonParseException extends FlowException {
    public JsonParseException(Exception cause) {
        super(cause, 14);
    }

    public JsonParseException(String message) {
        super(message, 14);
    }

    public JsonParseException(String message, Throwable th) {
        super(14, message, th);
    }
}
