package codec;

import java.util.regex.Pattern;

/** Tells whether a text is Base64 (share codes and character cards carry their payload so). */
public final class EncodingCheck {
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    private EncodingCheck() {
    }

    public static boolean isEncoded(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text.trim()).matches();
    }
}
