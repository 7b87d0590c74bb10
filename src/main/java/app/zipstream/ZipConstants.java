/*
 * Holds one shared ByteString constant of five bytes, parsed once from a hex string when the class
 * loads.
 */
package app.zipstream;

import okio.ByteString;

public abstract class ZipConstants {
    public static final ByteString SYNC_FLUSH_TRAILER;

    static {
        ByteString empty = ByteString.EMPTY;
        SYNC_FLUSH_TRAILER = ByteString.decodeHex("000000ffff");
    }
}
