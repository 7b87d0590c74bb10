package app.rx;

import util.lookup.LookupFunction;

/**
 * Shared instances whose numbers are NoopFunction type codes.
 */
public abstract class Sentinels {
    public static final LookupFunction DEFAULT_LOOKUP = new LookupFunction(1);
    public static final NoopFunction EMPTY_ACTION = new NoopFunction(0);
    public static final NoopFunction EMPTY_CONSUMER = new NoopFunction(1);
    /**
     * Type 7 hits the default branches, so errors get wrapped in UnhandledErrorException.
     */
    public static final NoopFunction ON_ERROR_MISSING = new NoopFunction(7);
    public static final NoopFunction REQUEST_MAX = new NoopFunction(6);

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
