/*
 * Checked exception that keeps a message and its causing Throwable.
 */
package app.media.codec;

public final class CodecQueryException extends Exception {
    public CodecQueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
