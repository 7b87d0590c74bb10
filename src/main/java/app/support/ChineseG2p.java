package app.support;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text front end of the G2P converters for mixed Chinese text: reads its numbers and marks out,
 * and cuts it into runs of words in Latin letters, which the converters look up in their word
 * dictionaries, and runs of any other script, which they read through pinyin.
 */
public abstract class ChineseG2p {
    static final String DIGITS = "零一二三四五六七八九";

    public static final Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fff]");

    /**
     * Words of Latin letters, with the spaces and apostrophes between them.
     */
    public static final Pattern englishPattern = Pattern.compile("[A-Za-z]+(?:['\\s]+[A-Za-z]+)*");

    /**
     * Runs alternate between other text and Latin words, in order; an empty run is kept, and the
     * callers skip it. For example, "我爱Kotlin呀" gives "我爱", "Kotlin", "呀".
     */
    public static ArrayList<String> split(String text) {
        ArrayList<String> segments = new ArrayList<>();
        Matcher matcher = englishPattern.matcher(text);
        int start = 0;
        while (matcher.find()) {
            segments.add(text.substring(start, matcher.start()));
            segments.add(matcher.group());
            start = matcher.end();
        }
        segments.add(text.substring(start));
        return segments;
    }

    /**
     * Chinese text as the converters read it: numbers in Chinese numerals ("25.5%" reads
     * 百分之二十五点五) and punctuation as the marks they know (，。！？ become ,.!?).
     */
    public static String convert(String text) {
        Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))?(%)?").matcher(Normalizer.normalize(text, Normalizer.Form.NFKC));
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String reading = readInteger(matcher.group(1)) + (matcher.group(2) == null ? "" : "点" + readDigits(matcher.group(2)));
            matcher.appendReplacement(buffer, matcher.group(3) == null ? reading : "百分之" + reading);
        }
        return matcher.appendTail(buffer).toString().replace("...", "…").replaceAll("[、;]", ",").replace('。', '.')
                .replaceAll("[“”‘’「」『』《》()【】\"]", "'").replaceAll("[—~]", "-");
    }

    /**
     * Reads a whole number in 万 and 亿 groups; longer than twelve digits, digit by digit.
     */
    static String readInteger(String digits) {
        if (digits.length() > 12) {
            return readDigits(digits);
        }
        long number = Long.parseLong(digits);
        StringBuilder out = new StringBuilder(number == 0 ? "零" : "");
        boolean zero = false;
        for (int group = 2; group >= 0; group--) {
            int part = (int) (number / (long) Math.pow(10000, group) % 10000);
            if (part == 0) {
                zero = out.length() > 0;
                continue;
            }
            if (out.length() > 0 && (zero || part < 1000)) {
                out.append('零');
            }
            zero = false;
            boolean started = false;
            for (int place = 3; place >= 0; place--) {
                int digit = part / (int) Math.pow(10, place) % 10;
                if (digit == 0) {
                    // One 零 stands for the zeros between two digits; trailing zeros read nothing.
                    zero = started;
                    continue;
                }
                if (zero) {
                    out.append('零');
                }
                zero = false;
                started = true;
                out.append(DIGITS.charAt(digit)).append(place == 0 ? "" : "十百千".substring(place - 1, place));
            }
            zero = false;
            out.append(group == 0 ? "" : group == 1 ? "万" : "亿");
        }
        return out.indexOf("一十") == 0 ? out.substring(1) : out.toString();
    }

    static String readDigits(String digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            out.append(DIGITS.charAt(digits.charAt(i) - '0'));
        }
        return out.toString();
    }

    public static boolean isEnglish(String segment) {
        return englishPattern.matcher(segment).matches();
    }
}
