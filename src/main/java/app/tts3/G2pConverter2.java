/*
 * Converts text into the phone, tone and word-to-phone-count lists of a G2PData, plus a joined
 * text. convert cuts the input into segments. A Latin segment goes through the wordMap lookup
 * inside convert; other segments go to addChinese, addJapanese or addKorean, which append to the
 * same G2PData. Each phone added comes with one tone and is counted in exactly one word2ph entry,
 * so the three lists stay aligned. convert finally brackets the result with a "_" boundary phone
 * at each end.
 */
package app.tts3;

import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum;
import com.github.houbb.pinyin.util.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.config.HangulJamoConverter;
import app.data.dao.KanaConverter;
import app.support.KoreanNumberFormatter;
import app.support.ChineseG2p;
import app.support.JapaneseG2p;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import ltd.finelink.chat.help.tts.G2PData;

public final class G2pConverter2 {
    public final Map firstMap;
    public final Map secondMap;
    /**
     * Maps a toneless pinyin syllable to its initial and final, separated by a space; addChinese
     * reads it.
     */
    public final Map phonemeMap;
    /**
     * Maps an upper-cased Latin word or single character to space-separated phones, each of which
     * may end in a tone digit; convert reads it.
     */
    public final Map wordMap;
    public final int padding;
    public final boolean hasSeparator;
    /**
     * Membership is a substring test, so a run of these marks in this order, such as "?…", also
     * counts as punctuation.
     */
    public final String punctuation;
    /**
     * Letter pairs that addJapanese merges into one phone; the long vowels become upper case or U,
     * and the other pairs keep their letters.
     */
    public final LinkedHashMap digraphs;

    public G2pConverter2(
            HashMap firstMap,
            HashMap secondMap,
            HashMap phonemeMap,
            HashMap wordMap,
            int padding, boolean hasSeparator) {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.phonemeMap = phonemeMap;
        this.wordMap = wordMap;
        this.padding = padding;
        this.hasSeparator = hasSeparator;
        punctuation = "!?…,'.-:|_";
        digraphs = MapsKt.linkedMapOf(
                new Pair<>("uu", "U"),
                new Pair<>("aa", "AA"),
                new Pair<>("ee", "EE"),
                new Pair<>("oo", "OO"),
                new Pair<>("by", "by"),
                new Pair<>("dy", "dy"),
                new Pair<>("gy", "gy"),
                new Pair<>("hy", "hy"),
                new Pair<>("ky", "ky"),
                new Pair<>("my", "my"),
                new Pair<>("ny", "ny"),
                new Pair<>("py", "py"),
                new Pair<>("ry", "ry"),
                new Pair<>("ch", "ch"),
                new Pair<>("sh", "sh"),
                new Pair<>("ts", "ts")
        );
    }
    /**
     * Interleaves zeros so that n values become 2n+1, with a zero before, between and after them:
     * [5, 7] becomes [0, 5, 0, 7, 0]. Inserting at i*2 works because each earlier insert shifts
     * the later values right by one. The list must be mutable and accept Integer.
     */
    public static void insertPadding(List list) {
        int size = list.size() + 1;
        for (int i = 0; i < size; i++) {
            list.add(i * 2, 0);
        }
    }

    /**
     * Each element must be a Number, or the cast throws; an empty list gives an empty array.
     */
    public static int[] toIntArray(List list) {
        int[] iArr = new int[list.size()];
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            iArr[i] = ((Number) obj).intValue();
        }
        return iArr;
    }

    // Splits the input by the regex and drops the trailing empty parts.
    private static String[] splitDropTrailing(String regex, CharSequence input) {
        List<String> parts = new Regex(regex).split(input, 0);
        if (!parts.isEmpty()) {
            ListIterator<String> iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    // After previous(), nextIndex() is the index of the last non-empty part, so +1
                    // keeps it: "a b " split on a space gives a, b and an empty part, and returns
                    // [a, b].
                    return parts.subList(0, iterator.nextIndex() + 1).toArray(new String[0]);
                }
            }
        }
        // Reached when there are no parts or every part is empty, as for input made only of
        // separators.
        return new String[0];
    }

    /**
     * Adds two phones per syllable, the initial and the final, both carrying the syllable's tone,
     * plus a word2ph entry of 2. A punctuation piece adds itself with tone 0 and entry 1, and
     * blank pieces add nothing.
     */
    public final void addChinese(String text, G2PData output) {
        // NUM_LAST writes each syllable with its tone digit at the end, separated by spaces; ü
        // becomes v so that the lookup uses the v spelling.
        String dealSentence = PinyinHelper.toPinyin(text, PinyinStyleEnum.NUM_LAST);
        String[] pyArr = splitDropTrailing(" ", StringsKt.replace(dealSentence, "ü", "v", false));
        for (String py : pyArr) {
            if (StringsKt.trim(py).toString().length() != 0) {
                if (!StringsKt.contains(punctuation, py, false)) {
                    // The last character must be a digit for parseInt below: for "hao3" the tone
                    // is 3 and "hao" is looked up.
                    String tone = py.substring(py.length() - 1);
                    String py2 = py.substring(0, py.length() - 1);
                    // The syllable must be in phonemeMap, and its value must split into at least
                    // two parts; otherwise the split or the index access below throws.
                    Object obj = phonemeMap.get(py2);
                    String[] initFinal = splitDropTrailing(" ", (CharSequence) obj);
                    String[] initTone = new String[]{initFinal[0], initFinal[1], tone};
                    output.tonesList.add(Integer.parseInt(initTone[2]));
                    output.tonesList.add(Integer.parseInt(initTone[2]));
                    output.phoneList.add(initTone[0]);
                    output.phoneList.add(initTone[1]);
                    output.word2ph.add(2);
                } else {
                    output.word2ph.add(1);
                    output.tonesList.add(0);
                    output.phoneList.add(py);
                }
            }
        }
    }

    /**
     * Each word from JapaneseG2p is turned into letters by KanaConverter and scanned left to
     * right, merging any pair found in digraphs into one phone, with every tone 0. Letters "kyoo"
     * give "ky", then "oo" as "OO": two phones and a word2ph entry of 2. A punctuation word adds
     * itself as one phone. Returns the words joined without spaces.
     */
    public final String addJapanese(String text, G2PData output) {
        StringBuffer word = new StringBuffer();
        String[] splitWord = splitDropTrailing(" ", JapaneseG2p.convert(text));
        for (String word2 : splitWord) {
            int wordPhonemeCount = 0;
            if (!StringsKt.contains(punctuation, word2, false)) {
                String phonemes = KanaConverter.convert(word2);
                int index = 0;
                while (index < phonemes.length()) {
                    String phone = String.valueOf(phonemes.charAt(index));
                    // Looks ahead only when a second letter exists; matching is greedy from the
                    // left, so "aaa" gives "AA", then "a".
                    if (index < phonemes.length() - 1) {
                        String biGram = phonemes.substring(index, index + 2);
                        String phonemeBi = (String) this.digraphs.get(biGram);
                        if (phonemeBi != null) {
                            // Steps over the pair's second letter; the increment below then moves
                            // past the pair.
                            index++;
                            phone = phonemeBi;
                        }
                    }
                    output.phoneList.add(phone);
                    output.tonesList.add(0);
                    wordPhonemeCount++;
                    index++;
                }
                output.word2ph.add(wordPhonemeCount);
            } else {
                output.phoneList.add(word2);
                output.tonesList.add(0);
                output.word2ph.add(1);
            }
            word.append(word2);
        }
        String wordStr = word.toString();
        return wordStr;
    }

    /**
     * Breaks the trimmed, normalized text into jamo, each one phone with tone 0, and groups them
     * into words. Returns the trimmed input, not its normalized form.
     */
    public final String addKorean(String text, G2PData output) {
        String trim = StringsKt.trim(text).toString();
        String hangul = HangulJamoConverter.normalize(trim);
        ArrayList<String> symbolList = new ArrayList<>();
        int length = hangul.length();
        int i = 0;
        while (i < length) {
            char hang = hangul.charAt(i);
            List<Character> listKorean = (List<Character>) HangulJamoConverter.decomposeSyllable(hang);
            for (Character c : listKorean) {
                symbolList.add(String.valueOf(c.charValue()));
            }
            i++;
        }
        // Spaces close a word; a punctuation mark closes a word and counts as a word of its own.
        int i2 = 0;
        for (String symbol : symbolList) {
            if (symbol.equals(" ")) {
                // Consecutive spaces, or a space after punctuation, add a 0 entry because i2 is
                // already 0. Symbols a, b, space, c, d, "." give word2ph 2, 2, 1.
                output.word2ph.add(i2);
                i2 = 0;
            } else if (!StringsKt.contains(punctuation, symbol, false)) {
                output.phoneList.add(symbol);
                output.tonesList.add(0);
                i2++;
            } else {
                output.word2ph.add(i2);
                output.phoneList.add(symbol);
                output.tonesList.add(0);
                output.word2ph.add(1);
                i2 = 0;
            }
        }
        // Only a non-empty trailing word is closed here, so text ending in punctuation adds no
        // extra 0.
        if (i2 > 0) {
            output.word2ph.add(i2);
        }

        return trim;
    }

    /**
     * A segment written in Latin letters is handled first, whatever lang is. Otherwise lang "zh", "jp" or
     * "kr" picks the converter. For any other lang the script decides, checked as Japanese, then
     * Korean, then Chinese. Segments matching none add nothing to the phones or the text.
     */
    public final G2PData convert(String text, String lang) {
        G2PData g2pData = new G2PData();
        StringBuffer sb = new StringBuffer();
        for (String textSegment : (ArrayList<String>) ChineseG2p.split(text)) {
            if (textSegment.length() == 0) {
                continue;
            } else {
                if (ChineseG2p.isEnglish(textSegment)) {
                    // strSymbols collects the words for the output text and tones collects their
                    // phone strings. In tones each word ends with two spaces, so the later
                    // double-space split separates words while single spaces separate phones.
                    StringBuffer strSymbols = new StringBuffer();
                    StringBuffer tones = new StringBuffer();
                    for (String py : splitDropTrailing(" ", textSegment)) {
                        Locale locale = Locale.ROOT;
                        String newPy = py.toUpperCase(locale);
                        // Lookup keys are upper-cased in Locale.ROOT so that the device locale
                        // cannot change them.
                        String simplySymbol = (String) this.wordMap.get(newPy);
                        if (simplySymbol != null) {
                            tones.append(simplySymbol.concat("  "));
                            strSymbols.append(py.concat(" "));
                        } else if (py.length() > 1) {
                            // The pattern also matches the empty string, so this cuts py into
                            // single characters; the length check skips empty pieces.
                            for (String py2 : splitDropTrailing("\\s*", py)) {
                                if (py2.length() > 0) {
                                    Locale locale2 = Locale.ROOT;
                                    String upperCase = py2.toUpperCase(locale2);
                                    String tonesWord = (String) this.wordMap.get(upperCase);
                                    if (tonesWord != null) {
                                        tones.append(tonesWord.concat("  "));
                                    } else {
                                        tones.append(py2.concat("  "));
                                    }
                                    strSymbols.append(py2.concat(" "));
                                }
                            }
                        } else {
                            tones.append(py.concat("  "));
                            strSymbols.append(py.concat(" "));
                        }
                    }
                    String strMap = strSymbols.toString();
                    String strMap2 = StringsKt.trim(strMap).toString();
                    String str2 = tones.toString();
                    String[] tonesJoin = splitDropTrailing("  ", StringsKt.trim(str2).toString());
                    for (String s2 : tonesJoin) {
                        if (!StringsKt.contains(punctuation, s2, false)) {
                            int count = 0;
                            for (String py3 : splitDropTrailing(" ", s2)) {
                                // A phone made of letters followed by one final digit carries that
                                // digit as its tone; other phones get tone 0. If wordMap gave "HH
                                // AH0 L OW1" for HELLO, the phones would be hh, ah, l, ow with
                                // tones 0, 0, 0, 1, and word2ph would get 4.
                                Pattern compile = Pattern.compile("[a-zA-Z]+\\d$");
                                if (compile.matcher(py3).matches()) {
                                    String tone = py3.substring(py3.length() - 1);
                                    g2pData.tonesList.add(Integer.parseInt(tone));
                                    List<String> arrayList = g2pData.phoneList;
                                    String py4 = py3.substring(0, py3.length() - 1);
                                    Locale locale3 = Locale.ROOT;
                                    String lowerCase = py4.toLowerCase(locale3);
                                    arrayList.add(lowerCase);
                                } else {
                                    g2pData.tonesList.add(0);
                                    List<String> arrayList2 = g2pData.phoneList;
                                    String lowerCase2 = py3.toLowerCase(Locale.ROOT);
                                    arrayList2.add(lowerCase2);
                                }
                                count++;
                            }
                            g2pData.word2ph.add(Integer.valueOf(count));
                        } else {
                            g2pData.word2ph.add(1);
                            g2pData.tonesList.add(0);
                            g2pData.phoneList.add(s2);
                        }
                    }
                    // The Latin words are joined by single spaces, but segments are appended with
                    // no separator between them.
                    sb.append(strMap2);
                } else if (Intrinsics.areEqual(lang, "zh")) {
                    addChinese(textSegment, g2pData);
                    sb.append(textSegment);
                } else if (Intrinsics.areEqual(lang, "jp")) {
                    String textSym = addJapanese(textSegment, g2pData);
                    sb.append(textSym);
                } else if (Intrinsics.areEqual(lang, "kr")) {
                    String word2 = addKorean(textSegment, g2pData);
                    sb.append(word2);
                } else if (JapaneseG2p.kanaPattern.matcher(textSegment).find()) {
                    String textSym = addJapanese(textSegment, g2pData);
                    sb.append(textSym);
                } else if (KoreanNumberFormatter.hangulPattern.matcher(textSegment).find()) {
                    String textSym = addKorean(textSegment, g2pData);
                    sb.append(textSym);
                } else if (ChineseG2p.chinesePattern.matcher(textSegment).find()) {
                    addChinese(textSegment, g2pData);
                    sb.append(textSegment);
                } else {
                    continue;
                }
            }
        }
        // lang is stored as passed, even when the script chose the converter.
        g2pData.lang = lang;
        String text2 = sb.toString();
        g2pData.text = StringsKt.trim(text2).toString();
        // A "_" boundary phone with tone 0 and its own word2ph entry of 1 goes at each end, which
        // keeps the three lists aligned.
        g2pData.phoneList.add(0, "_");
        g2pData.phoneList.add("_");
        g2pData.tonesList.add(0, 0);
        g2pData.tonesList.add(0);
        g2pData.word2ph.add(0, 1);
        g2pData.word2ph.add(1);
        return g2pData;
    }
}
