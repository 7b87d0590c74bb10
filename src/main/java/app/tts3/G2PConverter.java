/*
 * Turns trimmed text into lists of phone symbols stored in a G2PData, tags each result with a
 * language code, and packs model inputs into PyTorch tensors. Korean conversion is static and
 * relies only on HangulJamoConverter, while the English, Japanese and Chinese paths read the maps
 * and the punctuation string fixed at construction. The Chinese path fills word2ph with
 * per-element phone counts, which toWord2PhTensor turns into a 1-D tensor. encodeText separately
 * builds character-level id, type and mask tensors from tokenVocab. Several paths split on single
 * spaces and then cut off trailing empty pieces before using the parts.
 */
package app.tts3;

import app.config.HangulJamoConverter;
import app.data.dao.KanaConverter;
import app.support.JapaneseG2p;
import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum;
import com.github.houbb.pinyin.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import ltd.finelink.chat.help.tts.G2PData;

import org.pytorch.Tensor;

public final class G2PConverter {
    public final Map phonemeIds;
    /**
     * Maps single characters and the keys "[CLS]", "[SEP]" and "[UNK]" to integer ids; encodeText
     * casts each value it reads to Number or Integer.
     */
    public final Map tokenVocab;
    /**
     * Keyed by a pinyin syllable without its tone digit; each value must split on spaces into at
     * least an initial and a final.
     */
    public final Map pinyinMap;
    /**
     * Keyed by upper-cased words and letters; each value is a space-separated phone string that
     * convertEnglish appends whole.
     */
    public final Map wordMap;
    public final int speakerId;
    public final String version;
    public final boolean useTone;
    /**
     * Tested with contains, so a part counts as punctuation when it occurs anywhere in this string
     * as a substring, not only when it is one of its characters.
     */
    public final String punctuation;
    /**
     * Maps two-letter sequences to a single phone: doubled vowels become upper-case tokens, while
     * the consonant pairs map to themselves so they are kept as one phone instead of two.
     */
    public final LinkedHashMap digraphs;

    /**
     * The maps are stored as passed, not copied, so later changes the caller makes to them show up
     * in conversions; version must be non-null or construction fails.
     */
    public G2PConverter(int speakerId, String version, HashMap phonemeIds, HashMap tokenVocab, HashMap pinyinMap, HashMap wordMap, boolean useTone) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.phonemeIds = phonemeIds;
        this.tokenVocab = tokenVocab;
        this.pinyinMap = pinyinMap;
        this.wordMap = wordMap;
        this.speakerId = speakerId;
        this.version = version;
        this.useTone = useTone;
        this.punctuation = "!?…,'.-:|_";
        Pair[] pairs = {new Pair("uu", "U"), new Pair("aa", "AA"), new Pair("ee", "EE"), new Pair("oo", "OO"), new Pair("by", "by"), new Pair("dy", "dy"), new Pair("gy", "gy"), new Pair("hy", "hy"), new Pair("ky", "ky"), new Pair("my", "my"), new Pair("ny", "ny"), new Pair("py", "py"), new Pair("ry", "ry"), new Pair("ch", "ch"), new Pair("sh", "sh"), new Pair("ts", "ts")};
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(16));
        // Copies the 16 pairs in order into a LinkedHashMap; lookups are by exact key, so the
        // order does not change convertJapanese's output.
        for (int i = 0; i < 16; i++) {
            Pair pair = pairs[i];
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        this.digraphs = linkedHashMap;
    }


    /**
     * Normalizes and decomposes the text, rewrites jamo to compatibility letters, applies vowel
     * decompositions and emits one phone per remaining character, with spaces written as "空";
     * word2ph is not filled here.
     */
    public static G2PData convertKorean(String input) {
        String text = input.trim();
        G2PData g2PData = new G2PData();
        g2PData.text = text;
        g2PData.lang = "kr";
        String normalized = HangulJamoConverter.normalize(text);
        Intrinsics.checkNotNullParameter(normalized, "text");
        ArrayList<String> symbols = new ArrayList();
        String decomposed = HangulJamoConverter.decompose(normalized);
        ArrayList chars = new ArrayList();
        int length = decomposed.length();
        for (int i = 0; i < length; i++) {
            char charAt = decomposed.charAt(i);
            // Characters outside every listed range, plus the single excluded value 12644, are
            // copied unchanged; characters inside a range take the name-based mapping in the else
            // branch.
            if ((charAt < 4352 || charAt >= 4608) && ((charAt < 43360 || charAt >= 43389) && ((charAt < 55216 || charAt >= 55239) && ((charAt < 55243 || charAt >= 55292) && (charAt < 12593 || charAt >= 12687 || charAt == 12644))))) {
                chars.add(Character.valueOf(charAt));
            } else {
                // map a jamo to its compatibility letter by its Unicode name
                String jamoName = HangulJamoConverter.getJamoName(charAt);
                Pattern compile = Pattern.compile("(?<=HANGUL )(\\w+)");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                // Replaces the word after "HANGUL " with "LETTER", so a name such as "HANGUL
                // CHOSEONG KIYEOK" becomes "HANGUL LETTER KIYEOK", which is then looked up in
                // nameToCompat.
                String replaceAll = compile.matcher(jamoName).replaceAll("LETTER");
                Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                Character ch = (Character) HangulJamoConverter.nameToCompat.get(replaceAll);
                // When the rewritten name has no entry the original character is kept, so unmapped
                // jamo still reach the phone list.
                charAt = ch != null ? ch.charValue() : charAt;
                chars.add(Character.valueOf(charAt));
            }
        }
        // The replacements run on the whole rebuilt string and may change its length, so the next
        // loop splits this result, not the earlier chars list, into symbols.
        String characters = HangulJamoConverter.replaceLiterals(new String(CollectionsKt.toCharArray(chars)), HangulJamoConverter.compatVowelDecompositions);
        int length2 = characters.length();
        for (int i = 0; i < length2; i++) {
            symbols.add(String.valueOf(characters.charAt(i)));
        }
        for (String symbol : symbols) {
            if (Intrinsics.areEqual(symbol, " ")) {
                // A space becomes the marker "空" rather than a blank phone, keeping each word
                // boundary as its own entry.
                g2PData.phoneList.add("空");
            } else {
                g2PData.phoneList.add(symbol);
            }
        }
        return g2PData;
    }

    /**
     * Returns phone count times 1024 zero floats, one 1024-wide block per phone; 3 phones give
     * 3072 zeros, and an empty phone list gives an empty list.
     */
    public static ArrayList createEmptyFeatures(G2PData g2PData) {
        ArrayList features = new ArrayList();
        int size = g2PData.phoneList.size() * 1024;
        for (int i = 0; i < size; i++) {
            features.add(Float.valueOf(0.0f));
        }
        return features;
    }

    /**
     * Builds a 1-D int tensor of length word2ph.size(), one entry per counted element, holding the
     * counts convertChinese adds.
     */
    public static Tensor toWord2PhTensor(G2PData g2PData) {
        long[] shape = {g2PData.word2ph.size()};
        Tensor fromBlob = Tensor.fromBlob(toIntArray(g2PData.word2ph), shape);
        Intrinsics.checkNotNullExpressionValue(fromBlob, "fromBlob(...)");
        return fromBlob;
    }

    public static int[] toIntArray(List list) {
        int[] values = new int[list.size()];
        int size = list.size();
        for (int i = 0; i < size; i++) {
            values[i] = ((Number) list.get(i)).intValue();
        }
        return values;
    }

    /**
     * Looks each space-separated word up upper-cased in wordMap; a miss on a longer word falls
     * back to letter-by-letter lookup where unknown letters pass through unchanged, and a miss on
     * a one-character word passes it through. All pieces are joined with spaces and split again so
     * each phone is one entry.
     */
    public final G2PData convertEnglish(String input) {
        String text = input.trim();
        G2PData g2PData = new G2PData();
        g2PData.text = text;
        g2PData.lang = "en";
        StringBuffer stringBuffer = new StringBuffer();
        List words = new Regex(" ").split(text, 0);
        Collection emptyList = CollectionsKt.emptyList();
        Collection wordList = emptyList;
        // drop trailing empty entries
        if (!words.isEmpty()) {
            ListIterator iterator = words.listIterator(words.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    // After previous(), nextIndex() is the index of the last non-empty piece, so
                    // taking nextIndex() + 1 keeps everything up to it; for "a", "b", "" it keeps
                    // two entries. If every piece is empty the list stays empty.
                    wordList = CollectionsKt.take(words, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] wordArray = (String[]) wordList.toArray(new String[0]);
        for (String word : wordArray) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Upper-casing uses the root locale, so wordMap keys match whatever the device's
            // language.
            String upperCase = word.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            Map map = this.wordMap;
            String phones = (String) map.get(upperCase);
            if (phones != null) {
                stringBuffer.append(phones.concat(" "));
            } else if (word.length() > 1) {
                // A pattern that can match the empty string splits the word into one piece per
                // character plus empty pieces, which the length check below skips.
                List letters = new Regex("\\s*").split(word, 0);
                Collection letterList = emptyList;
                // drop trailing empty entries
                if (!letters.isEmpty()) {
                    ListIterator iterator = letters.listIterator(letters.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            letterList = CollectionsKt.take(letters, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                for (String letter : (String[]) letterList.toArray(new String[0])) {
                    if (letter.length() > 0) {
                        Locale locale2 = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                        String upperCase2 = letter.toUpperCase(locale2);
                        Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                        String letterPhones = (String) map.get(upperCase2);
                        if (letterPhones != null) {
                            stringBuffer.append(letterPhones.concat(" "));
                        } else {
                            // A letter missing from wordMap is appended as it is, in its original
                            // case.
                            stringBuffer.append(letter.concat(" "));
                        }
                    }
                }
            } else {
                stringBuffer.append(word.concat(" "));
            }
        }
        String joined = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        // Phone strings from wordMap can hold several space-separated phones, so this split turns
        // each phone into its own entry.
        List phoneParts = new Regex(" ").split(joined, 0);
        Collection phoneList = emptyList;
        // drop trailing empty entries
        if (!phoneParts.isEmpty()) {
            ListIterator iterator = phoneParts.listIterator(phoneParts.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    phoneList = CollectionsKt.take(phoneParts, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        for (String phone : (String[]) phoneList.toArray(new String[0])) {
            g2PData.phoneList.add(phone);
        }
        return g2PData;
    }

    /**
     * Splits the converter output on spaces; a part found in the punctuation string is kept whole,
     * otherwise the part is converted and scanned left to right, emitting one phone per character
     * except where a two-character window is a digraphs key.
     */
    public final G2PData convertJapanese(String input) {
        String text = input.trim();
        G2PData g2PData = new G2PData();
        g2PData.text = text;
        g2PData.lang = "jp";

        String convert = JapaneseG2p.convert(text);
        List parts = new Regex(" ").split(convert, 0);
        Collection partList = CollectionsKt.emptyList();
        // drop trailing empty entries
        if (!parts.isEmpty()) {
            ListIterator iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    partList = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                    break;
                }
            }
        }

        for (String part : (String[]) partList.toArray(new String[0])) {
            if (StringsKt.contains(punctuation, part, false)) {
                g2PData.phoneList.add(part);
            } else {
                String katakana = KanaConverter.convert(part);
                int i = 0;
                while (i < katakana.length()) {
                    String valueOf = String.valueOf(katakana.charAt(i));
                    if (i < katakana.length() - 1) {
                        LinkedHashMap ph = this.digraphs;
                        // Only the window starting at i is checked and a hit consumes both
                        // characters, so the scan is greedy: "shi" gives "sh", "i", and "aaa"
                        // gives "AA", "a".
                        String substring = katakana.substring(i, i + 2);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        String digraph = (String) ph.get(substring);
                        if (digraph != null) {
                            // This increment plus the one after the add moves past both characters
                            // of the digraph.
                            i++;
                            valueOf = digraph;
                        }
                    }

                    g2PData.phoneList.add(valueOf);
                    i++;
                }
            }
        }
        return g2PData;
    }

    /**
     * For each punctuation-split sentence, gets pinyin with the tone number last and ü written as
     * v. Each syllable adds its initial and its final with the tone appended and records 2 in
     * word2ph, while a punctuation element adds itself and records 1, so the sum of word2ph equals
     * the number of phones added.
     */
    public final G2PData convertChinese(String input) {

        G2PData g2PData = new G2PData();
        String text = input.trim();
        g2PData.text = text;
        g2PData.lang = "zh";

        // The lookbehind splits right after a matched punctuation character and the \s* consumes
        // the whitespace after it, so the punctuation stays at the end of its sentence.
        List sentences = new Regex("(?<=[!?…,.'-¿¡])\\s*").split(StringsKt.trim(text).toString(), 0);
        Collection emptyList = CollectionsKt.emptyList();
        Collection sentenceList = emptyList;
        // drop trailing empty entries
        if (!sentences.isEmpty()) {
            ListIterator iterator = sentences.listIterator(sentences.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    sentenceList = CollectionsKt.take(sentences, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] sentenceArray = (String[]) sentenceList.toArray(new String[0]);

        for (String sentence : sentenceArray) {
            String pinyin = PinyinHelper.toPinyin(sentence, PinyinStyleEnum.NUM_LAST);
            Intrinsics.checkNotNullExpressionValue(pinyin, "toPinyin(...)");
            List syllables = new Regex(" ").split(StringsKt.replace(pinyin, "ü", "v", false), 0);
            Collection syllableList = emptyList;
            // drop trailing empty entries
            if (!syllables.isEmpty()) {
                ListIterator iterator = syllables.listIterator(syllables.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        syllableList = CollectionsKt.take(syllables, iterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            for (String pinyinElement : (String[]) syllableList.toArray(new String[0])) {
                String trim = StringsKt.trim(pinyinElement).toString();

                // Blank pieces, such as those from repeated spaces, are skipped and add nothing to
                // either list.
                if (trim.contentEquals("")) {
                    continue;
                }
                if (StringsKt.contains(punctuation, pinyinElement, false)) {
                    g2PData.word2ph.add(1);
                    g2PData.phoneList.add(pinyinElement);
                    continue;
                }
                // Takes the last character as the tone and the rest as the lookup key: "hao3"
                // gives tone "3" and key "hao".
                String tone = pinyinElement.substring(pinyinElement.length() - 1);
                Intrinsics.checkNotNullExpressionValue(tone, "substring(...)");
                String syllable = pinyinElement.substring(0, pinyinElement.length() - 1);
                Intrinsics.checkNotNullExpressionValue(syllable, "substring(...)");
                Object mapped = pinyinMap.get(syllable);
                // A syllable missing from pinyinMap makes this check throw, ending the whole
                // conversion.
                Intrinsics.checkNotNull(mapped);
                List phoneParts = new Regex(" ").split((CharSequence) mapped, 0);
                Collection phonePartList = emptyList;
                // drop trailing empty entries
                if (!phoneParts.isEmpty()) {
                    ListIterator iterator = phoneParts.listIterator(phoneParts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            phonePartList = CollectionsKt.take(phoneParts, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] phones = (String[]) phonePartList.toArray(new String[0]);

                // The mapped value must have at least two parts; if pinyinMap gives "h ao" for
                // "hao", the phones added are "h" and "ao3", and any parts after the second are
                // dropped.
                String[] initialFinalTone = {phones[0], phones[1], tone};

                g2PData.phoneList.add(initialFinalTone[0]);
                g2PData.phoneList.add(initialFinalTone[1] + initialFinalTone[2]);
                g2PData.word2ph.add(2);
            }
        }
        return g2PData;
    }

    /**
     * Returns input ids, token type ids and attention mask, each shaped 1 × (length + 2): "[CLS]"
     * first, "[SEP]" last and one entry per UTF-16 unit between, so "你好" gives shape {1, 4}; a
     * supplementary character takes two positions.
     */
    public final Tensor[] encodeText(String text) {
        int id;
        long[] shape = {1, text.length() + 2};
        int[] inputIds = new int[text.length() + 2];
        Map map = this.tokenVocab;
        Object cls = map.get("[CLS]");
        // "[CLS]" and "[SEP]" must be in tokenVocab or these checks throw; "[UNK]" is needed only
        // when some character has no id.
        Intrinsics.checkNotNull(cls);
        int tokenType = 0;
        inputIds[0] = ((Number) cls).intValue();
        Object sep = map.get("[SEP]");
        Intrinsics.checkNotNull(sep);
        inputIds[1 + text.length()] = ((Number) sep).intValue();
        int[] tokenTypeIds = new int[text.length() + 2];
        tokenTypeIds[0] = 0;
        tokenTypeIds[1 + text.length()] = 0;
        int[] attentionMask = new int[text.length() + 2];
        attentionMask[0] = 1;
        attentionMask[1 + text.length()] = 1;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // A character without its own id gets the "[UNK]" id; every token type is 0 and every
            // mask value 1, since there is one segment and no padding.
            Integer num = (Integer) map.get(String.valueOf(text.charAt(i)));
            if (num != null) {
                id = num.intValue();
            } else {
                Object unk = map.get("[UNK]");
                Intrinsics.checkNotNull(unk);
                id = ((Number) unk).intValue();
            }
            inputIds[i + 1] = id;
            tokenTypeIds[i + 1] = tokenType;
            attentionMask[i + 1] = 1;
        }
        Tensor[] tensors = new Tensor[3];
        Tensor fromBlob = Tensor.fromBlob(inputIds, shape);
        Intrinsics.checkNotNullExpressionValue(fromBlob, "fromBlob(...)");
        tensors[0] = fromBlob;
        Tensor fromBlob2 = Tensor.fromBlob(tokenTypeIds, shape);
        Intrinsics.checkNotNullExpressionValue(fromBlob2, "fromBlob(...)");
        tensors[1] = fromBlob2;
        Tensor fromBlob3 = Tensor.fromBlob(attentionMask, shape);
        Intrinsics.checkNotNullExpressionValue(fromBlob3, "fromBlob(...)");
        tensors[2] = fromBlob3;
        return tensors;
    }
}
