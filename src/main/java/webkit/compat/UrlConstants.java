/*
 * Sets DEFAULT_FLAGS to zero and parses two URIs, discarding both results.
 */
package webkit.compat;

import android.net.Uri;

public abstract class UrlConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Uri.parse("*");
        Uri.parse("");
    }
}
