package app.chars;

/** Character classes the speech-result cleanup skips between words. */
public final class CharClassifier {
    private CharClassifier() {
    }

    /** Whitespace, or any character that is neither a letter nor a digit. */
    public static boolean isSpaceOrPunct(char c) {
        return Character.isWhitespace(c) || !Character.isLetterOrDigit(c);
    }
}
