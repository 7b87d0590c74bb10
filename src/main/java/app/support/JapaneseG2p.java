package app.support;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Text front end of the G2P converters for Japanese: full-width forms fold to ASCII, Japanese
 * punctuation becomes the converters' marks, and each run of marks stands apart as its own
 * space-separated word. Kana words are left for KanaConverter to read as romaji.
 */
public abstract class JapaneseG2p {
    public static final Pattern kanaPattern = Pattern.compile("[\\u3040-\\u30ff]");

    public static String convert(String text) {
        // NFKC turns "！" into "!" and "…" into "...", which is folded back into one mark.
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFKC).replace("...", "…")
                .replace('。', '.').replace('、', ',').replace('~', '-')
                .replaceAll("[「」『』]", "'");
        return normalized.replaceAll("([!?…,.'\\-:]+)", " $1 ").trim().replaceAll("\\s+", " ");
    }
}
