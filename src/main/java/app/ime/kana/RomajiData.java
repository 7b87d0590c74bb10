package app.ime.kana;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The Hepburn tables RomajiTableBuilder reads, and the builder it fills.
 */
public abstract class RomajiData {
    /**
     * Japanese punctuation and its ASCII reading.
     */
    public static final Map CHARACTER_MAP = MapsKt.linkedMapOf(
            new Pair<>('。', '.'), new Pair<>('、', ','), new Pair<>('：', ':'), new Pair<>('・', '/'),
            new Pair<>('！', '!'), new Pair<>('？', '?'), new Pair<>('〜', '~'), new Pair<>('ー', '-'),
            new Pair<>('「', '‘'), new Pair<>('」', '’'), new Pair<>('『', '“'), new Pair<>('』', '”'),
            new Pair<>('（', '('), new Pair<>('）', ')'), new Pair<>('　', ' '));

    /**
     * Small ya, yu and yo, which also follow the CONSONANTS kana (きゃ reads "kya").
     */
    public static final Map BASE_MAP = MapsKt.linkedMapOf(
            new Pair<>('ゃ', "ya"), new Pair<>('ゅ', "yu"), new Pair<>('ょ', "yo"));

    /**
     * Small vowels.
     */
    public static final Map EXTRA_MAP = MapsKt.linkedMapOf(
            new Pair<>('ぁ', "a"), new Pair<>('ぃ', "i"), new Pair<>('ぅ', "u"), new Pair<>('ぇ', "e"), new Pair<>('ぉ', "o"));

    public static final List CONSONANTS = Arrays.asList('き', 'に', 'ひ', 'み', 'り', 'ぎ', 'び', 'ぴ', 'ゔ', 'く', 'ふ');

    /**
     * Small i and e after the CONSONANTS kana (きぃ reads "kyi").
     */
    public static final Map DAKUTEN_MAP = MapsKt.linkedMapOf(
            new Pair<>('ぃ', "yi"), new Pair<>('ぇ', "ye"));

    /**
     * Kana whose small-y forms drop the y (しゃ reads "sha").
     */
    public static final Map YOUON_MAP = MapsKt.linkedMapOf(
            new Pair<>('し', "sh"), new Pair<>('ち', "ch"), new Pair<>('じ', "j"), new Pair<>('ぢ', "j"));

    public static final Map SMALL_KANA_MAP = MapsKt.linkedMapOf(
            new Pair<>('ゃ', "ya"), new Pair<>('ゅ', "yu"), new Pair<>('ょ', "yo"),
            new Pair<>('ぁ', "a"), new Pair<>('ぃ', "i"), new Pair<>('ぅ', "u"), new Pair<>('ぇ', "e"), new Pair<>('ぉ', "o"));

    /**
     * Kana after which ん is written "n'" (かんい reads "kan'i").
     */
    public static final List N_CONSONANTS = Arrays.asList('あ', 'い', 'う', 'え', 'お', 'や', 'ゆ', 'よ');

    /**
     * What a small tsu puts in front of a reading, by its first letter; readings starting with
     * another letter keep no mark of it.
     */
    public static final Map GEMINATES = MapsKt.linkedMapOf(
            new Pair<>('b', "b"), new Pair<>('c', "t"), new Pair<>('d', "d"), new Pair<>('f', "f"), new Pair<>('g', "g"),
            new Pair<>('h', "h"), new Pair<>('j', "j"), new Pair<>('k', "k"), new Pair<>('m', "m"), new Pair<>('p', "p"),
            new Pair<>('r', "r"), new Pair<>('s', "s"), new Pair<>('t', "t"), new Pair<>('v', "v"), new Pair<>('w', "w"),
            new Pair<>('z', "z"));

    /**
     * Read by KanaLambda case 1, which nothing in the app creates; no table fills it.
     */
    public static final Map COMBINING_MARKS = new LinkedHashMap<>();

    public static final RomajiBuilder ROMAJI_BUILDER = new RomajiBuilder();

    static {
        KanaLambda.TABLE_BUILDER.invoke(ROMAJI_BUILDER);
    }

    /**
     * A small tsu with no consonant after it reads as nothing.
     */
    public static void addExtra(RomajiBuilder geminates) {
        geminates.romaji = "";
    }
}
