/*
 * Immutable holder for an int code and a ByteString payload, with a timeout fixed at 60000 ms for
 * every instance.
 */
package app.zipstream;

import okio.ByteString;

public final class TimedPayload {

    public final int code;

    public final ByteString payload;

    public final long timeoutMillis;

    public TimedPayload(final int n, final ByteString payload) {
        this.code = n;
        this.payload = payload;
        // The constructor takes no timeout, so every instance gets this same value.
        this.timeoutMillis = 60000L;
    }

}
