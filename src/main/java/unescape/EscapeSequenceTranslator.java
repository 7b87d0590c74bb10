/*
 * Commons Text translator that handles one escape at the given index. It writes the decoded char
 * and returns how many input chars it consumed. A return of 0 means no escape starts there, and
 * the base class then copies the current code point unchanged.
 */
package unescape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

public final class EscapeSequenceTranslator extends CharSequenceTranslator {
    public final int mode;

    public EscapeSequenceTranslator(int i) {
        this.mode = i;
    }

    // mode 1 unescapes octal sequences, every other mode unicode escapes
    @Override // CharSequenceTranslator
    public final int translate(CharSequence input, int index, Writer writer) throws IOException {
        switch (this.mode) {
            case 1:
                // Number of chars after index. For "\101" at index 0, length is 3.
                int length = input.length() - index - 1;
                char charAt = input.charAt(index);
                StringBuilder sb = new StringBuilder();
                if (charAt == '\\' && length > 0) {
                    int i5 = index + 1;
                    if (input.charAt(i5) >= '0' && input.charAt(i5) <= '7') {
                        sb.append(input.charAt(i5));
                        if (length > 1) {
                            int i6 = index + 2;
                            if (input.charAt(i6) >= '0' && input.charAt(i6) <= '7') {
                                sb.append(input.charAt(i6));
                                if (length > 2) {
                                    int i7 = index + 3;
                                    // A third digit is taken only when the first digit is 0 to 3,
                                    // which keeps values at or below octal 377 (255). "\101" gives
                                    // 65 ('A') and consumes 4 chars. "\477" stops at "47", which
                                    // is 39, consumes 3 and leaves the '7'.
                                    if (input.charAt(i5) >= '0' && input.charAt(i5) <= '3' && input.charAt(i7) >= '0' && input.charAt(i7) <= '7') {
                                        sb.append(input.charAt(i7));
                                    }
                                }
                            }
                        }
                        writer.write(Integer.parseInt(sb.toString(), 8));
                        // The extra 1 accounts for the backslash before the digits.
                        return sb.length() + 1;
                    }
                }
                return 0;
            default:
                // Only a backslash followed by 'u' is an escape here. Anything else returns 0 and
                // is copied as is.
                if (input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
                    int i2 = 2;
                    while (index + i2 < input.length() && input.charAt(index + i2) == 'u') {
                        i2++;
                    }
                    if (index + i2 < input.length() && input.charAt(index + i2) == '+') {
                        i2++;
                    }
                    int i3 = index + i2;
                    int i4 = i3 + 4;
                    if (i4 > input.length()) {
                        throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + ((Object) input.subSequence(index, input.length())) + "' due to end of CharSequence");
                    }
                    CharSequence subSequence = input.subSequence(i3, i4);
                    try {
                        // Four hex digits are at most FFFF, which fits in a char, so one escape
                        // yields one UTF-16 unit.
                        writer.write((char) Integer.parseInt(subSequence.toString(), 16));
                        return i2 + 4;
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Unable to parse unicode value: " + ((Object) subSequence), e);
                    }
                }
                return 0;
        }
    }
}
