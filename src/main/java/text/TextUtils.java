package text;

/** Text helpers of the chat rows. */
public final class TextUtils {
    private TextUtils() {
    }

    /** The first max characters of text, or the whole text when it is shorter. */
    public static String truncate(int max, String text) {
        return text.length() <= max ? text : text.substring(0, max);
    }
}
