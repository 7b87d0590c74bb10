/*
 * Maps one ConversionToken to output text against a fixed source ImeText. A token with no value
 * yields the source text its range covers. A token with a value yields that value, upper-cased
 * with English rules when upcase is set and every source character in the range lies in
 * KATAKANA_RANGE.
 */
package ime;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import app.ime.kana.ConversionToken;
import app.ime.kana.ImeText;
import app.ime.kana.JapaneseCharRanges;



import java.util.Locale;




public final class TokenConverter extends Lambda implements Function1 {
    public final ImeText source;
    public final boolean upcase;

    public TokenConverter(ImeText imeText, boolean z) {
        super(1);
        this.source = imeText;
        this.upcase = z;
    }

    public final Object invoke(Object obj) {
        String str;
        ConversionToken conversionToken = (ConversionToken) obj;
        Intrinsics.checkNotNullParameter(conversionToken, "token");
        String str2 = conversionToken.value;
        ImeText imeText = this.source;
        IntRange intRange = conversionToken.range;
        // With no conversion value, the source slice is passed through, and an empty range yields
        // "" without calling substring.
        if (str2 == null) {
            String str3 = imeText.text;
            Intrinsics.checkNotNullParameter(str3, "<this>");
            Intrinsics.checkNotNullParameter(intRange, "indices");
            if (!intRange.isEmpty()) {
                str3 = StringsKt.substring(str3, intRange);
            } else {
                str3 = "";
            }
            return str3;
        }
        if (this.upcase) {
            String str4 = imeText.text;
            Intrinsics.checkNotNullParameter(str4, "<this>");
            Intrinsics.checkNotNullParameter(intRange, "indices");
            if (!intRange.isEmpty()) {
                str = StringsKt.substring(str4, intRange);
            } else {
                str = "";
            }
            int i = 0;
            // Counts the leading run of katakana-range chars; i reaches the length only if all of
            // them match. An empty slice gives i = 0 = length, so it also upper-cases.
            while (i < str.length() && JapaneseCharRanges.KATAKANA_RANGE.contains(str.charAt(i))) {
                i++;
            }
            // Upper-case only when every source character is in the range
            if (i >= str.length()) {
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
                // Locale.ENGLISH keeps the result independent of the device locale, e.g. it avoids
                // the Turkish dotted capital for "i".
                String upperCase = str2.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                return upperCase;
            }
        }
        return str2;
    }
}
