/*
 * Decodes Base64 text into a string in the given charset; UTF-8 is offered as the default.
 */
package codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Decodes a Base64 payload into text. */
public final class TextDecoder {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private TextDecoder() {
    }

    public static String decode(String text, Charset charset) {
        // Only surrounding whitespace is trimmed. The basic decoder throws
        // IllegalArgumentException on any other character outside the Base64 alphabet.
        return new String(Base64.getDecoder().decode(text.trim()), charset);
    }
}
