package app.support;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text front end of the G2P converters for mixed Chinese text: cuts it into runs of words in
 * Latin letters, which the converters look up in their word dictionaries, and runs of any other
 * script, which they read through pinyin.
 */
public abstract class ChineseG2p {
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

    public static boolean isEnglish(String segment) {
        return englishPattern.matcher(segment).matches();
    }
}
