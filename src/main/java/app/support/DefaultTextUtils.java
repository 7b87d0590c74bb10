package app.support;

import java.text.Normalizer;

/**
 * Text front end of the G2P converters for English and other Latin-script text: full-width forms
 * fold to ASCII, typographic quotes and dashes become the converters' marks, and runs of spaces
 * close up.
 */
public abstract class DefaultTextUtils {
    public static String convert(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC).replace("...", "…")
                .replaceAll("[“”‘’\"]", "'").replaceAll("[—–~]", "-").replaceAll("[;:]", ",")
                .replaceAll("\\s+", " ").trim();
    }
}
