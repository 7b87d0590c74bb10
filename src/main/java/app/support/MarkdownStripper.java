/*
 * Converts Markdown to plain readable text through a fixed series of regex replacements, each
 * working on the output of the one before. The class also keeps a static table from single numeral
 * characters to integer values, which is filled once when the class loads.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class MarkdownStripper {

    /**
     * Keys are boxed Character values and values are Integer; the map is mutable and shared by all
     * callers.
     */
    public static final HashMap numeralValues = new HashMap();

    public static String stripMarkdown(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        // Fenced blocks go first and become a placeholder; running the inline-code rule first
        // would match the inner backtick pairs and leave stray backticks behind.
        var pattern = Pattern.compile("```[\\s\\S]*?```");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("[代码]");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("`[^`]+`");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // Images are removed before links are handled; otherwise the link rule would turn
        // ![alt](u) into !alt.
        pattern = Pattern.compile("!\\[[^]]*]\\([^)]+\\)");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // Keeps only the link label: [docs](x) becomes docs.
        pattern = Pattern.compile("\\[([^]]*)]\\([^)]+\\)");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("^#{1,6}\\s+", Pattern.MULTILINE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // The first inner character must not be whitespace, so a bullet such as "* item" is not
        // taken as emphasis; **bold** becomes bold and *it* becomes it.
        pattern = Pattern.compile("\\*{1,2}([^*\\s][^*\\n]*)\\*{1,2}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("_{1,2}([^_]+)_{1,2}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("~~([^~]+)~~");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("^>\\s+",
                Pattern.MULTILINE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // Runs after emphasis removal and strips bullet markers, indented ones included, from the
        // start of each line.
        pattern = Pattern.compile("^\\s*[-*+]\\s+",
                Pattern.MULTILINE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        pattern = Pattern.compile("^\\s*\\d+\\.\\s+",
                Pattern.MULTILINE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // Whole-line rules such as --- become empty lines, which the next step collapses.
        pattern = Pattern.compile("^[-*_]{3,}$",
                Pattern.MULTILINE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // Any run of three or more newlines shrinks to one blank line, so "a\n\n\n\nb" becomes
        // "a\n\nb".
        pattern = Pattern.compile("\\n{3,}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        text = pattern.matcher(text).replaceAll("\n\n");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");

        // trim removes the leading and trailing whitespace left behind by emptied lines.
        return StringsKt.trim(text).toString();
    }

    static {
        char[] chars;

        // Each of these eleven characters maps to its own index, 0 through 10.
        chars = "零一二三四五六七八九十".toCharArray();
        Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");
        for (int i = 0; i < 11; i++) {
            var key = chars[i];
            var value = Integer.valueOf(i);
            numeralValues.put(key, value);
        }

        // Unit characters follow; 100 and 1000 each have two spellings.
        numeralValues.put('两', 2);
        numeralValues.put('百', 100);
        numeralValues.put('佰', 100);
        numeralValues.put('千', 1000);
        numeralValues.put('仟', 1000);
        numeralValues.put('万', 10000);
        numeralValues.put('亿', 100000000);

        // A second eleven-character set maps to the same values, 0 through 10.
        chars = "〇壹贰叁肆伍陆柒捌玖拾".toCharArray();
        Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");
        for (int i = 0; i < 11; i++) {
            var key = chars[i];
            var value = Integer.valueOf(i);
            numeralValues.put(key, value);
        }
    }

}
