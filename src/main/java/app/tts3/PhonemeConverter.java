/*
 * Turns mixed Chinese, Japanese and English text into a G2PData holding a phone list, a matching
 * tone list, a list of phone counts per word (word2ph) and the rebuilt text. phonemize splits the
 * input with ChineseG2p.split and sends each segment to one of three paths: its own English path,
 * which reads symbolMap, processChinese, which reads pinyinToPhones, or processJapanese, which
 * reads digraphMap. All three append to the same G2PData. Every step appends one tone per phone
 * and records that phone count in word2ph, and phonemize finally pads both ends with a "_" phone.
 * intersperse and toIntArray are standalone helpers over such lists.
 */
package app.tts3;

import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum;
import com.github.houbb.pinyin.util.PinyinHelper;

import app.data.dao.KanaConverter;
import app.support.ChineseG2p;
import app.support.JapaneseG2p;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import ltd.finelink.chat.help.tts.G2PData;

public final class PhonemeConverter {
    /**
     * Tokens count as punctuation when they occur anywhere in this string, because every check
     * uses substring containment rather than equality, so a multi-character token such as "?…"
     * also matches.
     */
    public final String punctuation;
    public final int numTones;
    public final boolean useBlank;
    public final Map vowelMap;
    public final Map consonantMap;
    public final String version;
    public final LinkedHashMap digraphMap;
    /**
     * Maps a toneless pinyin syllable, with ü written as v, to a space-separated phone string;
     * processChinese uses only the first two parts.
     */
    public final Map pinyinToPhones;
    /**
     * Maps an English word or single letter to a space-separated phone string; phonemize treats a
     * phone ending in a digit as carrying that digit as its tone.
     */
    public final Map symbolMap;

    /**
     * version must be non-null; the maps are stored as given, not copied, so later changes to them
     * show up in lookups.
     */
    public PhonemeConverter(int numTones, String version, HashMap vowelMap, HashMap consonantMap, HashMap pinyinToPhones, HashMap symbolMap, boolean useBlank) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.vowelMap = vowelMap;
        this.consonantMap = consonantMap;
        this.pinyinToPhones = pinyinToPhones;
        this.symbolMap = symbolMap;
        this.numTones = numTones;
        this.useBlank = useBlank;
        this.version = version;
        this.punctuation = "!?…,'.-:|_";
        // Two-letter sequences that are emitted as a single phone
        this.digraphMap = MapsKt.linkedMapOf(
                new Pair("uu", "U"), new Pair("aa", "AA"), new Pair("ee", "EE"), new Pair("oo", "OO"),
                new Pair("by", "by"), new Pair("dy", "dy"), new Pair("gy", "gy"), new Pair("hy", "hy"),
                new Pair("ky", "ky"), new Pair("my", "my"), new Pair("ny", "ny"), new Pair("py", "py"),
                new Pair("ry", "ry"), new Pair("ch", "ch"), new Pair("sh", "sh"), new Pair("ts", "ts"));
    }

    /**
     * Inserts 0 in place before, between and after the existing elements, turning n elements into
     * 2n + 1: [a, b] becomes [0, a, 0, b, 0] as the inserts land at indices 0, 2 and 4. The list
     * must support add(index, element).
     */
    public static void intersperse(List list) {
        int size = list.size() + 1;
        for (int i = 0; i < size; i++) {
            list.add(i * 2, 0);
        }
    }

    /**
     * Copies a list of Number values into an int array in order, narrowing each with intValue(); a
     * null element fails the not-null check.
     */
    public static int[] toIntArray(List list) {
        int[] values = new int[list.size()];
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object value = list.get(i);
            Intrinsics.checkNotNull(value);
            values[i] = ((Number) value).intValue();
        }
        return values;
    }

    /**
     * Appends two phones per pinyin syllable and one per punctuation token to data; the text
     * itself is not returned, so the caller records it.
     */
    public final void processChinese(String text, G2PData data) {
        // NUM_LAST puts each syllable's tone as a trailing digit, which the lookup below strips
        // off again.
        String pinyin = PinyinHelper.toPinyin(text, PinyinStyleEnum.NUM_LAST);
        Intrinsics.checkNotNullExpressionValue(pinyin, "toPinyin(...)");
        // Writing ü as v makes each syllable match the pinyinToPhones keys.
        List syllableList = new Regex(" ").split(StringsKt.replace(pinyin, "ü", "v", false), 0);
        Collection empty = EmptyList.INSTANCE;
        Collection syllables;
        // Drop trailing empty entries
        syllablesFound:
        {
            if (!syllableList.isEmpty()) {
                ListIterator iterator = syllableList.listIterator(syllableList.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        syllables = CollectionsKt.take(syllableList, iterator.nextIndex() + 1);
                        break syllablesFound;
                    }
                }
            }
            syllables = empty;
        }
        for (String syllable : (String[]) syllables.toArray(new String[0])) {
            // Blank entries, such as those left by consecutive spaces in the pinyin string, are
            // skipped without adding anything.
            if (StringsKt.trim(syllable).toString().length() != 0) {
                // A punctuation token becomes one phone with tone 0 and a word2ph entry of 1.
                if (StringsKt.contains(this.punctuation, syllable, false)) {
                    data.word2ph.add(1);
                    data.tonesList.add(0);
                    data.phoneList.add(syllable);
                } else {
                    // The last character must be a digit, or parseInt below throws
                    // NumberFormatException; for "hao3" the tone is "3" and the base is "hao".
                    String tone = syllable.substring(syllable.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(tone, "substring(...)");
                    String base = syllable.substring(0, syllable.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(base, "substring(...)");
                    // A base that is not a key makes the not-null check throw, so every toneless
                    // syllable the pinyin library can produce must be in pinyinToPhones.
                    Object phones = this.pinyinToPhones.get(base);
                    Intrinsics.checkNotNull(phones);
                    List phoneList = new Regex(" ").split((CharSequence) phones, 0);
                    Collection phoneParts;
                    phonesFound:
                    {
                        if (!phoneList.isEmpty()) {
                            ListIterator iterator = phoneList.listIterator(phoneList.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    phoneParts = CollectionsKt.take(phoneList, iterator.nextIndex() + 1);
                                    break phonesFound;
                                }
                            }
                        }
                        phoneParts = empty;
                    }
                    String[] split = (String[]) phoneParts.toArray(new String[0]);
                    // Only the first two parts are used, so a mapping with fewer than two parts
                    // throws ArrayIndexOutOfBoundsException and any extra parts are ignored. If
                    // "hao" maps to "h ao", the phones h and ao are added, both with tone 3, and
                    // word2ph gets 2.
                    String[] entry = {split[0], split[1], tone};
                    data.tonesList.add(Integer.valueOf(Integer.parseInt(entry[2])));
                    data.tonesList.add(Integer.valueOf(Integer.parseInt(entry[2])));
                    data.phoneList.add(entry[0]);
                    data.phoneList.add(entry[1]);
                    data.word2ph.add(2);
                }
            }
        }
    }

    /**
     * Appends phones for one segment to data and returns the words it covered, joined without
     * separators, which phonemize uses as that segment's text.
     */
    public final String processJapanese(String text, G2PData data) {
        StringBuffer result = new StringBuffer();
        // The JapaneseG2p.convert output is read as space-separated words.
        List wordList = new Regex(" ").split(JapaneseG2p.convert(text), 0);
        Collection words;
        // Drop trailing empty entries
        wordsFound:
        {
            if (!wordList.isEmpty()) {
                ListIterator iterator = wordList.listIterator(wordList.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        words = CollectionsKt.take(wordList, iterator.nextIndex() + 1);
                        break wordsFound;
                    }
                }
            }
            words = EmptyList.INSTANCE;
        }
        for (String word : (String[]) words.toArray(new String[0])) {
            if (StringsKt.contains(this.punctuation, word, false)) {
                data.phoneList.add(word);
                data.tonesList.add(0);
                data.word2ph.add(1);
            } else {
                // Scans the converted word left to right, merging any two-character pair found in
                // digraphMap into one phone and skipping its second character; count is the number
                // of phones emitted. A converted "kyoo" gives "ky" at index 0 and then "OO" at
                // index 2, so two phones and a word2ph entry of 2.
                String converted = KanaConverter.convert(word);
                int length = converted.length();
                int count = 0;
                for (int index = 0; index < length; index++) {
                    count++;
                    String phone = String.valueOf(converted.charAt(index));
                    // The last character has no partner, and checking this first keeps
                    // substring(index, index + 2) within range.
                    if (index < converted.length() - 1) {
                        LinkedHashMap digraphs = this.digraphMap;
                        String pair = converted.substring(index, index + 2);
                        Intrinsics.checkNotNullExpressionValue(pair, "substring(...)");
                        String digraph = (String) digraphs.get(pair);
                        if (digraph != null) {
                            phone = digraph;
                            index++;
                        }
                    }
                    data.phoneList.add(phone);
                    // Every Japanese phone gets tone 0.
                    data.tonesList.add(0);
                }
                data.word2ph.add(count);
            }
            // The original word, not its converted form, goes into the returned text.
            result.append(word);
        }
        String output = result.toString();
        Intrinsics.checkNotNullExpressionValue(output, "toString(...)");
        return output;
    }

    /**
     * Segments go to the symbolMap path when isEnglish accepts them. Otherwise lang "zh" or "jp"
     * forces the converter. Otherwise the segment's content picks one, and if nothing matches, the
     * segment is dropped from both the phones and the text.
     */
    public final G2PData phonemize(String text, String lang) {
        G2PData data = new G2PData();
        StringBuffer result = new StringBuffer();
        // ChineseG2p.split must return an ArrayList, since its result is cast to one.
        ArrayList segments = (ArrayList) ChineseG2p.split(text);
        int size = segments.size();
        int i = 0;
        while (i < size) {
            String segment = (String) segments.get(i);
            i++;
            if (segment.length() != 0) {
                // Builds two strings. wordBuffer holds the words joined by one space. phoneBuffer
                // holds each word's or letter's phones followed by two spaces, so that a double
                // space marks group boundaries for the split further down.
                if (ChineseG2p.isEnglish(segment)) {
                    StringBuffer phoneBuffer = new StringBuffer();
                    StringBuffer wordBuffer = new StringBuffer();
                    List wordList = new Regex(" ").split(segment, 0);
                    Collection empty = EmptyList.INSTANCE;
                    Collection words;
                    // Drop trailing empty entries
                    wordsFound:
                    {
                        if (!wordList.isEmpty()) {
                            ListIterator iterator = wordList.listIterator(wordList.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    words = CollectionsKt.take(wordList, iterator.nextIndex() + 1);
                                    break wordsFound;
                                }
                            }
                        }
                        words = empty;
                    }
                    for (String word : (String[]) words.toArray(new String[0])) {
                        // Lookup uses the locale-independent upper case, so symbolMap keys must be
                        // upper case.
                        String upperCase = word.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                        String phones = (String) this.symbolMap.get(upperCase);
                        if (phones != null) {
                            phoneBuffer.append(phones.concat("  "));
                            wordBuffer.append(word.concat(" "));
                        } else if (word.length() > 1) {
                            // Splitting on \s* breaks between characters; any empty pieces it
                            // yields are skipped by the length check below.
                            List letterList = new Regex("\\s*").split(word, 0);
                            Collection letters;
                            lettersFound:
                            {
                                if (!letterList.isEmpty()) {
                                    ListIterator iterator = letterList.listIterator(letterList.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            letters = CollectionsKt.take(letterList, iterator.nextIndex() + 1);
                                            break lettersFound;
                                        }
                                    }
                                }
                                letters = empty;
                            }
                            for (String letter : (String[]) letters.toArray(new String[0])) {
                                if (letter.length() > 0) {
                                    String upperLetter = letter.toUpperCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(upperLetter, "toUpperCase(...)");
                                    String letterPhones = (String) this.symbolMap.get(upperLetter);
                                    if (letterPhones != null) {
                                        phoneBuffer.append(letterPhones.concat("  "));
                                    } else {
                                        phoneBuffer.append(letter.concat("  "));
                                    }
                                    wordBuffer.append(letter.concat(" "));
                                }
                            }
                        } else {
                            // A one-character word missing from symbolMap passes through unchanged
                            // as its own phone group.
                            phoneBuffer.append(word.concat("  "));
                            wordBuffer.append(word.concat(" "));
                        }
                    }
                    String[] joined = {StringsKt.trim(wordBuffer.toString()).toString(), StringsKt.trim(phoneBuffer.toString()).toString()};
                    // Splitting on the double space recovers one group per word, or per letter of
                    // a spelled-out word, and each group adds exactly one word2ph entry.
                    List groupList = new Regex("  ").split(joined[1], 0);
                    Collection groups;
                    groupsFound:
                    {
                        if (!groupList.isEmpty()) {
                            ListIterator iterator = groupList.listIterator(groupList.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    groups = CollectionsKt.take(groupList, iterator.nextIndex() + 1);
                                    break groupsFound;
                                }
                            }
                        }
                        groups = empty;
                    }
                    for (String group : (String[]) groups.toArray(new String[0])) {
                        // A group that is punctuation adds one phone with tone 0 and a word2ph
                        // entry of 1.
                        if (!StringsKt.contains(this.punctuation, group, false)) {
                            List partList = new Regex(" ").split(group, 0);
                            Collection parts;
                            partsFound:
                            {
                                if (!partList.isEmpty()) {
                                    ListIterator iterator = partList.listIterator(partList.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            parts = CollectionsKt.take(partList, iterator.nextIndex() + 1);
                                            break partsFound;
                                        }
                                    }
                                }
                                parts = empty;
                            }
                            String[] groupPhones = (String[]) parts.toArray(new String[0]);
                            int length = groupPhones.length;
                            int count = 0;
                            int index = 0;
                            while (index < length) {
                                String phone = groupPhones[index];
                                Pattern compile = Pattern.compile("[a-zA-Z]+\\d$");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                Intrinsics.checkNotNullParameter(phone, "input");
                                // A phone made of letters followed by one digit carries its tone
                                // in that digit, so "AB1" adds tone 1 and phone "ab"; every other
                                // phone gets tone 0. Both kinds are stored in lower case.
                                if (compile.matcher(phone).matches()) {
                                    String tone = phone.substring(phone.length() - 1);
                                    Intrinsics.checkNotNullExpressionValue(tone, "substring(...)");
                                    data.tonesList.add(Integer.valueOf(Integer.parseInt(tone)));
                                    List<String> phoneList = data.phoneList;
                                    String base = phone.substring(0, phone.length() - 1);
                                    Intrinsics.checkNotNullExpressionValue(base, "substring(...)");
                                    String lowerCase = base.toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                    phoneList.add(lowerCase);
                                } else {
                                    data.tonesList.add(0);
                                    List<String> phoneList = data.phoneList;
                                    String lowerCase = phone.toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                    phoneList.add(lowerCase);
                                }
                                count++;
                                index++;
                            }
                            // count equals the number of phones this group added, which keeps the
                            // sum of word2ph equal to the number of phones appended.
                            data.word2ph.add(Integer.valueOf(count));
                        } else {
                            data.word2ph.add(1);
                            data.tonesList.add(0);
                            data.phoneList.add(group);
                        }
                    }
                    // The words, including spelled-out letters, are joined to the previous
                    // segment's text with no separator.
                    result.append(joined[0]);
                } else if (Intrinsics.areEqual(lang, "zh")) {
                    processChinese(segment, data);
                    // processChinese returns nothing, so the segment itself is appended as text.
                    result.append(segment);
                } else if (Intrinsics.areEqual(lang, "jp")) {
                    result.append(processJapanese(segment, data));
                } else if (JapaneseG2p.kanaPattern.matcher(segment).find()) {
                    result.append(processJapanese(segment, data));
                } else if (ChineseG2p.chinesePattern.matcher(segment).find()) {
                    processChinese(segment, data);
                    result.append(segment);
                }
            }
        }
        data.lang = lang;
        String output = result.toString();
        Intrinsics.checkNotNullExpressionValue(output, "toString(...)");
        // Only the joined text is trimmed; the phone lists are not affected.
        data.text = StringsKt.trim(output).toString();
        // Pads both ends with a "_" phone, a tone of 0 and a word2ph entry of 1 after all
        // segments, so even input that yields no segments returns these two phones.
        data.phoneList.add(0, "_");
        data.phoneList.add("_");
        data.tonesList.add(0, 0);
        data.tonesList.add(0);
        data.word2ph.add(0, 1);
        data.word2ph.add(1);
        return data;
    }
}
