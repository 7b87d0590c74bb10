/*
 * Rewrites Korean text through a chain of jamo-level substitutions and returns it in precomposed
 * syllables. normalize first substitutes idioms on the text as given, then splits precomposed
 * syllables into conjoining jamo. It runs a fixed sequence of regex and literal rewrites, some
 * steered by tags such as "/P" and "/E", then the rules read from table.csv and the
 * tail-plus-U+110B pairs of jamoDecompositions. Finally it recomposes jamo into syllables. The
 * static tables are filled once by the class initializer from four assets copied into the Android
 * files directory, and a failure reading one asset is logged and leaves its table empty or partly
 * filled.
 */
package app.config;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.MatchGroup;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.context.AppContextKt;
import app.log.Logger2;
import com.google.gson.Gson;
import ltd.finelink.chat.help.KoreanPingHelper$initNameMap$type$1;
import ltd.finelink.chat.help.KoreanPingHelper$initNameMap$type$2;
import rule.ReplacementRule;

/**
 * All state is static and filled once when the class initializes; the collections are plain
 * mutable maps and lists shared by every caller.
 */
public final class HangulJamoConverter {

    /**
     * Filled from table.csv in row-then-column order; normalize applies the rules in that same
     * order, so each rule sees the output of the ones before it.
     */
    public static final ArrayList<ReplacementRule> rules = new ArrayList<>();

    /**
     * Keyed by the text before "===" on each idioms.txt line; insertion order is the order
     * normalize substitutes them, and a repeated key keeps its first position but takes the later
     * value.
     */
    public static final LinkedHashMap<String, String> idioms = new LinkedHashMap<>();

    /**
     * Loaded from U+11xx.json together with its inverse nameToJamo, which resolveJamo uses to find
     * a jamo by name; if two characters share a name, the inverse keeps the one visited last.
     */
    public static final LinkedHashMap<Character, String> jamoToName = new LinkedHashMap<>();

    public static final LinkedHashMap<String, Character> nameToJamo = new LinkedHashMap<>();

    /**
     * Loaded from U+31xx.json; getJamoName consults it for characters in U+3131–U+318E other than
     * U+3164.
     */
    public static final LinkedHashMap<Character, String> compatToName = new LinkedHashMap<>();

    public static final LinkedHashMap<String, Character> nameToCompat = new LinkedHashMap<>();

    /**
     * Captures a lead U+110C, U+110D or U+110E before vowel U+1167; normalize swaps only the vowel
     * to U+1165 and keeps the captured lead.
     */
    public static final Pattern jyeoPattern = Pattern.compile("([\u110c\u110d\u110e])\u1167");

    public static final Pattern yePattern = Pattern.compile("([\u1100\u1101\u1103\u1104\u3139\u1106\u1107\u1108\u110c-\u1112])\u1168");

    /**
     * Any lead in U+1100–U+1112 except U+110B, followed by vowel U+1174, which normalize turns
     * into U+1175.
     */
    public static final Pattern consonantPattern = Pattern.compile("([\u1100-\u110a\u110c-\u1112])\u1174");

    /**
     * The jamo1–jamo4 patterns need a tail plus U+110B after U+1100 or U+1173 (jamo1), or after
     * U+110B or U+1173 (the others); only the tail and U+110B are rewritten, and the captured
     * character is kept.
     */
    public static final Pattern jamo1Pattern = Pattern.compile("([\u1100\u1173])\u11ae\u110b");

    public static final Pattern jamo2Pattern = Pattern.compile("([\u110b\u1173])[\u11bd\u11be\u11c0\u11c2]\u110b");

    public static final Pattern jamo3Pattern = Pattern.compile("([\u110b\u1173])[\u11bf]\u110b");

    public static final Pattern jamo4Pattern = Pattern.compile("([\u110b\u1173])[\u11c1]\u110b");

    /**
     * The rieulbieub and verb_nieun patterns match a tail, the "/P" tag and a lead; normalize
     * replaces tag and lead with one lead (U+1100 to U+1101, U+1103 to U+1104, U+1109 to U+110A,
     * U+110C to U+110D) and keeps the tail.
     */
    public static final Pattern rieulbieub1Pattern = Pattern.compile("([\u11b2\u11b4])/P\u1100");

    public static final Pattern rieulbieub2Pattern = Pattern.compile("([\u11b2\u11b4])/P\u1103");

    public static final Pattern rieulbieub3Pattern = Pattern.compile("([\u11b2\u11b4])/P\u1109");

    public static final Pattern rieulbieub4Pattern = Pattern.compile("([\u11b2\u11b4])/P\u110c");

    public static final Pattern verb_nieun1Pattern = Pattern.compile("([\u11ab\u11b7])/P\u1100");

    public static final Pattern verb_nieun2Pattern = Pattern.compile("([\u11ab\u11b7])/P\u1103");

    public static final Pattern verb_nieun3Pattern = Pattern.compile("([\u11ab\u11b7])/P\u1109");

    public static final Pattern verb_nieun4Pattern = Pattern.compile("([\u11ab\u11b7])/P\u110c");

    /**
     * Lead U+1107 and vowel U+1161, tail U+11B2, then end of text or any character but U+110B or
     * U+1112; that following character is consumed by the match but kept, and only the tail
     * becomes U+11B8.
     */
    public static final Pattern balb1Pattern = Pattern.compile("(\u1107\u1161)\u11b2(($|[^\u110b\u1112]))");

    /**
     * Same tail swap as balb1, but only after U+1102 U+1165 and before one of the leads U+110C,
     * U+110D, U+1103 or U+1104 followed by U+116E.
     */
    public static final Pattern balb2Pattern = Pattern.compile("(\u1102\u1165)\u11b2([\u110c\u110d]\u116e|[\u1103\u1104]\u116e)");

    /**
     * The four palatalize patterns run before jamoDecompositions is applied, because that table
     * would otherwise turn the same pairs into a plain lead first, e.g. U+11AE U+110B into U+1103.
     */
    public static final Pattern palatalize1Pattern = Pattern.compile("\u11ae\u110b([\u1175\u1167])");

    public static final Pattern palatalize2Pattern = Pattern.compile("\u11c0\u110b([\u1175\u1167])");

    public static final Pattern palatalize3Pattern = Pattern.compile("\u11b4\u110b([\u1175\u1167])");

    public static final Pattern palatalize4Pattern = Pattern.compile("\u11ae\u1112([\u1175])");

    // A vowel jamo that has no leading consonant in front of it
    public static final Pattern vowelSplitPattern = Pattern.compile("(^|[^\\u1100-\\u1112])([\\u1161-\\u1175])");

    /**
     * One lead (U+1100–U+1112), one vowel (U+1161–U+1175) and one tail (U+11A8–U+11C2), the same
     * ranges decomposeSyllable emits.
     */
    public static final Pattern assembledPattern = Pattern.compile("[\u1100-\u1112][\u1161-\u1175][\u11a8-\u11c2]");

    public static final Pattern assembledPattern2 = Pattern.compile("[\u1100-\u1112][\u1161-\u1175]");

    public static final LinkedHashMap compatVowelDecompositions = MapsKt.linkedMapOf(new Pair("\u3158", "\u3157\u314f"), new Pair("\u3159", "\u3157\u3150"), new Pair("\u315a", "\u3157\u3163"), new Pair("\u315d", "\u315c\u3153"), new Pair("\u315e", "\u315c\u3154"), new Pair("\u315f", "\u315c\u3163"), new Pair("\u3162", "\u3161\u3163"), new Pair("\u3151", "\u3163\u314f"), new Pair("\u3152", "\u3163\u3150"), new Pair("\u3155", "\u3163\u3153"), new Pair("\u3156", "\u3163\u3154"), new Pair("\u315b", "\u3163\u3157"), new Pair("\u3160", "\u3163\u315c"));

    /**
     * Applied by replaceLiterals in insertion order. Each key is a tail followed by U+110B,
     * optionally with a space between. For example, U+11A8 U+110B becomes U+1100, the spaced form
     * becomes a space then U+1100, U+11B0 U+110B becomes U+11AF U+1100, and U+11C2 U+110B becomes
     * U+110B.
     */
    public static final LinkedHashMap<String, String> jamoDecompositions = MapsKt.linkedMapOf(new Pair("\u11a8\u110b", "\u1100"), new Pair("\u11a9\u110b", "\u1101"), new Pair("\u11ab\u110b", "\u1102"), new Pair("\u11ae\u110b", "\u1103"), new Pair("\u11af\u110b", "\u1105"), new Pair("\u11b7\u110b", "\u1106"), new Pair("\u11b8\u110b", "\u1107"), new Pair("\u11ba\u110b", "\u1109"), new Pair("\u11bb\u110b", "\u110a"), new Pair("\u11bd\u110b", "\u110c"), new Pair("\u11be\u110b", "\u110e"), new Pair("\u11bf\u110b", "\u110f"), new Pair("\u11c0\u110b", "\u1110"), new Pair("\u11c1\u110b", "\u1111"), new Pair("\u11aa\u110b", "\u11a8\u110a"), new Pair("\u11ac\u110b", "\u11ab\u110c"), new Pair("\u11b0\u110b", "\u11af\u1100"), new Pair("\u11b1\u110b", "\u11af\u1106"), new Pair("\u11b2\u110b", "\u11af\u1107"), new Pair("\u11b3\u110b", "\u11af\u110a"), new Pair("\u11b4\u110b", "\u11af\u1110"), new Pair("\u11b5\u110b", "\u11af\u1111"), new Pair("\u11b9\u110b", "\u11b8\u110a"), new Pair("\u11a8 \u110b", " \u1100"), new Pair("\u11a9 \u110b", " \u1101"), new Pair("\u11ab \u110b", " \u1102"), new Pair("\u11ae \u110b", " \u1103"), new Pair("\u11af \u110b", " \u1105"), new Pair("\u11b7 \u110b", " \u1106"), new Pair("\u11b8 \u110b", " \u1107"), new Pair("\u11ba \u110b", " \u1109"), new Pair("\u11bb \u110b", " \u110a"), new Pair("\u11bd \u110b", " \u110c"), new Pair("\u11be \u110b", " \u110e"), new Pair("\u11bf \u110b", " \u110f"), new Pair("\u11c0 \u110b", " \u1110"), new Pair("\u11c1 \u110b", " \u1111"), new Pair("\u11aa \u110b", "\u11a8 \u110a"), new Pair("\u11ac \u110b", "\u11ab \u110c"), new Pair("\u11b0 \u110b", "\u11af \u1100"), new Pair("\u11b1 \u110b", "\u11af \u1106"), new Pair("\u11b2 \u110b", "\u11af \u1107"), new Pair("\u11b3 \u110b", "\u11af \u110a"), new Pair("\u11b4 \u110b", "\u11af \u1110"), new Pair("\u11b5 \u110b", "\u11af \u1111"), new Pair("\u11b9 \u110b", "\u11b8 \u110a"), new Pair("\u11c2\u110b", "\u110b"), new Pair("\u11ad\u110b", "\u1102"), new Pair("\u11b6\u110b", "\u1105"));

    static {
        // Each asset is read in its own try, so a failure in one (missing asset, short row, bad
        // JSON) is logged and the later files still load; entries added before the failure stay in
        // place. IOExceptions from getAssetFilePath arrive unchecked but are still caught by catch
        // (Exception).
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getAssetFilePath("table.csv"))))) {
            // An empty file makes lines.get(0) throw, which the catch below logs, leaving rules
            // empty.
            List lines = TextStreamsKt.readLines(reader);
            // The first row holds the column suffixes, the first cell of every other row its prefix
            List header = StringsKt.split((CharSequence) lines.get(0), new String[]{","}, false, 0);
            int size = lines.size();
            for (int row = 1; row < size; row++) {
                List cells = StringsKt.split((CharSequence) lines.get(row), new String[]{","}, false, 0);
                String prefix = (String) cells.get(0);
                int column = 0;
                // Column 0 is the prefix itself and is skipped; every other non-empty cell yields
                // one rule keyed prefix + header suffix. A row shorter than the header throws
                // IndexOutOfBoundsException and ends loading of the rest.
                for (Object suffix : header) {
                    String cell = (String) cells.get(column);
                    if (cell.length() > 0 && column > 0) {
                        String key = prefix + (String) suffix;
                        if (StringsKt.contains(cell, "(", false)) {
                            // "value(alt1/alt2)" carries alternatives in parentheses
                            List parts = StringsKt.split(cell, new String[]{"("}, false, 0);
                            // Drops the last character after the first "(", the closing
                            // parenthesis in the expected form; cell "x(y/z)" gives value "x" and
                            // alternatives [y, z], and text after a second "(" is ignored.
                            String inner = ((String) parts.get(1)).substring(0, ((String) parts.get(1)).length() - 1);
                            List alternatives = StringsKt.split(inner, new String[]{"/"}, false, 0);
                            rules.add(new ReplacementRule(key, (String) parts.get(0), alternatives));
                        } else {
                            rules.add(new ReplacementRule(key, cell, new ArrayList<>()));
                        }
                    }
                    column++;
                }
            }
            reader.close();
        } catch (Exception e) {
            Logger2.INSTANCE.error("\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519", e, false);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getAssetFilePath("idioms.txt"))));
            try (reader) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines without "===" are skipped; "a===b" maps a to b, and anything after a
                // second "===" is ignored.
                if (StringsKt.contains(line, "===", false)) {
                    List parts = StringsKt.split(line, new String[]{"==="}, false, 0);
                    idioms.put((String) parts.get(0), (String) parts.get(1));
                }
            }
            reader.close();
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519", e, false);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getAssetFilePath("U+11xx.json"))));
            try (reader) {
            // Lines are joined without separators and the whole JSON text is parsed at once.
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            // The type token tells Gson which generic map type to build; entries whose value is
            // null are skipped.
            Type type = new KoreanPingHelper$initNameMap$type$1().getType();
            Map map = (Map) new Gson().fromJson(builder.toString(), type);
            for (Character character : (Set<Character>) map.keySet()) {
                String name = (String) map.get(character);
                if (name != null) {
                    jamoToName.put(character, name);
                    nameToJamo.put(name, character);
                }
            }
            reader.close();
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519", e, false);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getAssetFilePath("U+31xx.json"))));
            try (reader) {
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            Type type = new KoreanPingHelper$initNameMap$type$2().getType();
            Map map = (Map) new Gson().fromJson(builder.toString(), type);
            for (Character character : (Set<Character>) map.keySet()) {
                String name = (String) map.get(character);
                if (name != null) {
                    compatToName.put(character, name);
                    nameToCompat.put(name, character);
                }
            }
            reader.close();
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519", e, false);
        }
    }

    /**
     * Every step works on the previous step's output, so reordering steps changes results. Idioms
     * are substituted before decompose, so their keys see the caller's text as given, and each
     * later idiom sees earlier idioms' output.
     */
    public static String normalize(String text) {
        LinkedHashMap<String, String> linkedHashMap = idioms;
        for (String str : linkedHashMap.keySet()) {
            String str2 = linkedHashMap.get(str);
            if (str2 != null) {
                text = StringsKt.replace(text, str, str2, false);
            }
        }
        // From here each precomposed syllable has become two or three conjoining jamo.
        String text2 = decompose(text);
        Pattern jyeo = jyeoPattern;
        String text3 = replaceJamoPattern(text2, jyeo, "\u1167", "\u1165");
        Pattern ye = yePattern;
        String text4 = replaceJamoPattern(text3, ye, "\u1168", "\u1166");
        Pattern cons = consonantPattern;
        String text5 = replaceJamoPattern(text4, cons, "\u1174", "\u1175");
        // str3 matches any one of the tags /P, /J, /E, /B; "/J" is removed right away, while /P
        // and /E steer the rewrites below until every remaining tag is stripped after them.
        String str3 = "/[PJEB]";
        String text6 = StringsKt.replace(text5, "/J", "", false);
        Pattern jamo1 = jamo1Pattern;
        // replaceJamoPattern compiles its third argument as a regex, so the bracketed classes in
        // the jamo2–jamo4 steps match any one of the listed tails.
        String text7 = replaceJamoPattern(text6, jamo1, "\u11ae\u110b", "\u1109");
        Pattern jamo2 = jamo2Pattern;
        String text8 = replaceJamoPattern(text7, jamo2, "[\u11bd\u11be\u11c0\u11c2]\u110b", "\u1109");
        Pattern jamo3 = jamo3Pattern;
        String text9 = replaceJamoPattern(text8, jamo3, "[\u11bf]\u110b", "\u1100");
        Pattern jamo4 = jamo4Pattern;
        String text10 = replaceJamoPattern(text9, jamo4, "[\u11c1]\u110b", "\u1107");
        Pattern rieulbieub1 = rieulbieub1Pattern;
        // Runs before rieulbieub1: U+11B0, "/P", then U+1100 or U+1101 is rewritten whole to
        // U+11AF U+1101, so here the following lead is replaced too rather than kept.
        String text11 = replaceJamoPattern(Pattern.compile("\u11b0/P([\u1100\u1101])").matcher(text10).replaceAll("\u11af\u1101"), rieulbieub1, "/P\u1100", "\u1101");
        Pattern rieulbieub2 = rieulbieub2Pattern;
        String text12 = replaceJamoPattern(text11, rieulbieub2, "/P\u1103", "\u1104");
        Pattern rieulbieub3 = rieulbieub3Pattern;
        String text13 = replaceJamoPattern(text12, rieulbieub3, "/P\u1109", "\u110a");
        Pattern rieulbieub4 = rieulbieub4Pattern;
        String text14 = replaceJamoPattern(text13, rieulbieub4, "/P\u110c", "\u110d");
        Pattern verb_nieun1 = verb_nieun1Pattern;
        String text15 = replaceJamoPattern(text14, verb_nieun1, "/P\u1100", "\u1101");
        Pattern verb_nieun2 = verb_nieun2Pattern;
        String text16 = replaceJamoPattern(text15, verb_nieun2, "/P\u1103", "\u1104");
        Pattern verb_nieun3 = verb_nieun3Pattern;
        String text17 = replaceJamoPattern(text16, verb_nieun3, "/P\u1109", "\u110a");
        Pattern verb_nieun4 = verb_nieun4Pattern;
        String text18 = replaceJamoPattern(text17, verb_nieun4, "/P\u110c", "\u110d");
        // Tails U+11AC and U+11B1 before "/P" change as well, U+11AC to U+11AB and U+11B1 to
        // U+11B7, with the lead mapped as in the steps above.
        String text19 = StringsKt.replace(text18, "\u11ac/P\u1100", "\u11ab\u1101", false);
        String text20 = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text19, "\u11ac/P\u1103", "\u11ab\u1104", false), "\u11ac/P\u1109", "\u11ab\u110a", false), "\u11ac/P\u110c", "\u11ab\u110d", false), "\u11b1/P\u1100", "\u11b7\u1101", false), "\u11b1/P\u1103", "\u11b7\u1104", false), "\u11b1/P\u1109", "\u11b7\u110a", false), "\u11b1/P\u110c", "\u11b7\u110d", false);
        Pattern balb1 = balb1Pattern;
        String text21 = replaceJamoPattern(text20, balb1, "\u11b2", "\u11b8");
        Pattern balb2 = balb2Pattern;
        String text22 = replaceJamoPattern(text21, balb2, "\u11b2", "\u11b8");
        Pattern palatalize1 = palatalize1Pattern;
        // Example: U+11AE U+110B U+1175 becomes U+110C U+1175, since only the tail and U+110B are
        // replaced inside the match.
        String text23 = replaceJamoPattern(text22, palatalize1, "\u11ae\u110b", "\u110c");
        Pattern palatalize2 = palatalize2Pattern;
        String text24 = replaceJamoPattern(text23, palatalize2, "\u11c0\u110b", "\u110e");
        Pattern palatalize3 = palatalize3Pattern;
        String text25 = replaceJamoPattern(text24, palatalize3, "\u11b4\u110b", "\u11af\u110e");
        Pattern palatalize4 = palatalize4Pattern;
        String text26 = replaceJamoPattern(text25, palatalize4, "\u11ae\u1112", "\u110e");
        // "/E" between tail U+11AF and a space-separated lead is dropped and the lead mapped
        // U+1100→U+1101, U+1103→U+1104, U+1107→U+1108, U+1109→U+110A, U+110C→U+110D; the space
        // stays.
        String text27 = StringsKt.replace(text26, "\u11af/E \u1100", "\u11af \u1101", false);
        String text28 = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text27, "\u11af/E \u1103", "\u11af \u1104", false), "\u11af/E \u1107", "\u11af \u1108", false), "\u11af/E \u1109", "\u11af \u110a", false), "\u11af/E \u110c", "\u11af \u110d", false), "\u11af\u1100\u1165\u11af", "\u11af\u1101\u1165\u11af", false);
        String text29 = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text28, "\u11af\u1107\u1161\u11a9\u110b\u1166", "\u11af\u1108\u1161\u1101\u1166", false), "\u11af\u1109\u1166\u1105\u1161", "\u11af\u110a\u1166\u1105\u1161", false), "\u11af\u1109\u116e\u1105\u1169\u11a8", "\u11af\u110a\u116e\u1105\u1169\u11a8", false), "\u11af\u110c\u1175\u1105\u1161\u1103\u1169", "\u11af\u110d\u1175\u1105\u1161\u1103\u1169", false), "\u11af\u110c\u1175\u110b\u1165\u11ab\u110c\u1165\u11bc", "\u11af\u110d\u1175\u110b\u1165\u11ab\u110c\u1165\u11bc", false);
        // Takes the output of the last replacement of the previous step, so U+11AF U+110C U+1175
        // U+110B U+1165 U+11AB U+110C U+1165 U+11BC ends as U+11AF U+110D U+1175 U+11AB U+1103
        // U+1162.
        String text30 = StringsKt.replace(text29, "\u11af\u110d\u1175\u110b\u1165\u11ab\u110c\u1165\u11bc", "\u11af\u110d\u1175\u11ab\u1103\u1162", false);
        Pattern compile = Pattern.compile(str3);
        // Strips every remaining tag so none reaches the table rules or composition.
        String text31 = compile.matcher(text30).replaceAll("");
        String str5 = text31;
        // Apply every rule from table.csv, replacing each of its matches in turn
        for (ReplacementRule chatAdapter : rules) {
            String replacement = chatAdapter.replacement;
            // Only group 1 of the match is consulted. When it is null, the rule's replacement
            // text is used unchanged; otherwise each "\1" in it becomes the captured text.
            str5 = new Regex(chatAdapter.pattern).replace(str5, match -> {
                MatchGroup group = match.getGroups().get(1);
                return group != null && StringsKt.contains(replacement, "\\1", false)
                        ? StringsKt.replace(replacement, "\\1", group.getValue(), false) : replacement;
            });
        }
        // Runs after the palatalization and table rules, so it only turns into leads the
        // tail-plus-U+110B pairs those steps left alone.
        String text32 = replaceLiterals(str5, jamoDecompositions);
        // Inserts U+110B before each vowel not preceded by a lead, keeping the preceding
        // character; U+1161 at the start becomes U+110B U+1161, so the vowel can form a syllable
        // below.
        Matcher matcher3 = vowelSplitPattern.matcher(text32);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher3.find()) {
            matcher3.appendReplacement(stringBuffer, matcher3.group(1) + "\u110b" + matcher3.group(2));
        }
        String text33 = matcher3.appendTail(stringBuffer).toString();
        Pattern assembled = assembledPattern;
        // Lead-vowel-tail runs are composed before lead-vowel pairs, so a tail is not stranded by
        // combining the lead and vowel in front of it first.
        String text34 = composeMatches(text33, assembled);
        Pattern assembled2 = assembledPattern2;
        return composeMatches(text34, assembled2);
    }

    // Returns the path of the asset in the files directory, copying it there first if needed
    public static String getAssetFilePath(String name) {
        try {
            File file = new File(AppContextKt.getAppContext().getFilesDir(), name);
            // A non-empty file is reused without comparing it to the asset; a zero-length file
            // counts as missing and is copied again.
            if (file.exists() && file.length() > 0L) {
                return file.getAbsolutePath();
            }
            try (InputStream stream = AppContextKt.getAppContext().getAssets().open(name)) {
                // Copies into a ".tmp" sibling and renames it into place, so the final name
                // appears only once the copy is complete; a failed rename throws IOException.
                File tmpFile = new File(file.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmpFile)) {
                    byte[] bs = new byte[4096];
                    while (true) {
                        int read = stream.read(bs);
                        if (read == -1) {
                            break;
                        }
                        out.write(bs, 0, read);
                    }
                    out.flush();
                }
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("Could not move " + tmpFile + " to " + file);
                }
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            // The IOException (missing asset, failed copy or rename) leaves unchecked through
            // sneakyThrow; the throw keyword lets the method end without a return.
            throw sneakyThrow(e);
        }
    }

    /**
     * Characters in U+3131–U+318E except U+3164 are looked up in compatToName, all others in
     * jamoToName; a character missing from the chosen map throws NullPointerException, as does any
     * lookup after its JSON failed to load.
     */
    public static String getJamoName(char c) {
        if ('\u3131' <= c && c < '\u318f' && c != '\u3164') {
            String str2 = compatToName.get(Character.valueOf(c));
            Objects.requireNonNull(str2);
            return str2;
        }
        String str = jamoToName.get(Character.valueOf(c));
        Objects.requireNonNull(str);
        return str;
    }

    /**
     * Syllables expand to jamo and every other character is copied unchanged; U+AC01 becomes
     * U+1100 U+1161 U+11A8.
     */
    public static String decompose(String str) {
        ArrayList arrayList = new ArrayList();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            arrayList.addAll(decomposeSyllable(str.charAt(i)));
        }
        return new String(CollectionsKt.toCharArray(arrayList));
    }

    public static ArrayList decomposeSyllable(char c) {
        ArrayList arrayList = new ArrayList();
        // Unicode syllable arithmetic on the offset from U+AC00: tail index = offset % 28, vowel
        // index = offset % 588 / 28, lead index = offset / 588. For U+D7A3 the offset 11171 gives
        // tail 27, vowel 20 and lead 18, which become U+1112, U+1175 and U+11C2.
        if ('\uac00' <= c && c < 55204) {
            int i = c - 44032;
            int i2 = i % 28;
            int i3 = ((i - i2) % 588) / 28;
            int i4 = i / 588;
            // Tail index 0 means the syllable has no tail, so only lead and vowel are emitted.
            if (i2 > 0) {
                i4 += 4352;
                // For characters in the syllable block these range checks cannot fail; they guard
                // the char casts.
                if (i4 < 0 || i4 > 65535) {
                    throw new IllegalArgumentException("Invalid Char code: " + i4);
                }
                arrayList.add(Character.valueOf((char) i4));
                i3 += 4449;
                if (i3 < 0 || i3 > 65535) {
                    throw new IllegalArgumentException("Invalid Char code: " + i3);
                }
                arrayList.add(Character.valueOf((char) i3));
                i2 += 4519;
                if (i2 < 0 || i2 > 65535) {
                    throw new IllegalArgumentException("Invalid Char code: " + i2);
                }
                arrayList.add(Character.valueOf((char) i2));
            } else {
                i4 += 4352;
                if (i4 < 0 || i4 > 65535) {
                    throw new IllegalArgumentException("Invalid Char code: " + i4);
                }
                arrayList.add(Character.valueOf((char) i4));
                i3 += 4449;
                if (i3 < 0 || i3 > 65535) {
                    throw new IllegalArgumentException("Invalid Char code: " + i3);
                }
                arrayList.add(Character.valueOf((char) i3));
            }
        } else {
            arrayList.add(Character.valueOf(c));
        }
        return arrayList;
    }

    // Maps a jamo to the conjoining jamo of the same letter in the given position (lead, vowel or tail)
    public static char resolveJamo(String str, char c) {
        String kind = "CHOSEONG";
        // Switches on the string's hash code and confirms with equals: "vowel" selects JUNGSEONG,
        // "tail" JONGSEONG, and any other value, "lead" included, keeps CHOSEONG.
        int hashCode = str.hashCode();
        if (hashCode != 3317596) {
            if (hashCode != 3552336) {
                if (hashCode == 112399877 && str.equals("vowel")) {
                    kind = "JUNGSEONG";
                }
            } else if (str.equals("tail")) {
                kind = "JONGSEONG";
            }
        }
        String jamoName = getJamoName(c);
        // Replaces the word after "HANGUL " in the name, so a name like HANGUL CHOSEONG KIYEOK
        // asked for "tail" is looked up as HANGUL JONGSEONG KIYEOK; an unknown result returns c
        // unchanged, while a character without a name throws in getJamoName.
        Pattern compile = Pattern.compile("(?<=HANGUL )(\\w+)");
        String replaceAll = compile.matcher(jamoName).replaceAll(kind);
        Character ch = nameToJamo.get(replaceAll);
        if (ch != null) {
            return ch.charValue();
        }
        return c;
    }

    /**
     * Inverse of decomposeSyllable, where a tail of 0 means no tail and any other value is a tail
     * code point. (U+1100, U+1161, U+11A8) gives 0*588 + 0*28 + 1 + 44032, which is U+AC01. Codes
     * outside 0–65535 throw IllegalArgumentException.
     */
    public static char composeSyllable(int i, int i2, int i3) {
        if (i3 > 0) {
            i3 -= 4519;
        }
        int code = ((i - 4352) * 588) + ((i2 - 4449) * 28) + i3 + 44032;
        if (code < 0 || code > 65535) {
            throw new IllegalArgumentException("Invalid Char code: " + code);
        }
        return (char) code;
    }

    /**
     * Distinct matches are collected first, then each is replaced everywhere in the string by
     * literal search, so repeated runs are composed once. A match has a third character only with
     * assembledPattern; otherwise the tail passed is 0.
     */
    public static String composeMatches(String str, Pattern pattern) {
        Matcher matcher = pattern.matcher(str);
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        while (matcher.find()) {
            String group = matcher.group();
            linkedHashSet.add(group);
        }
        Iterator<String> it = linkedHashSet.iterator();
        while (it.hasNext()) {
            String group = it.next();
            char[] charArray = group.toCharArray();
            char c = charArray.length > 2 ? charArray[2] : (char) 0;
            char c2 = charArray[0];
            char c3 = charArray[1];
            char lead = resolveJamo("lead", c2);
            char vowel = resolveJamo("vowel", c3);
            str = StringsKt.replace(str, group, String.valueOf(c > 0 ? composeSyllable(lead, vowel, resolveJamo("tail", c)) : composeSyllable(lead, vowel, 0)), false);
        }
        return str;
    }

    /**
     * Keys are applied in map order, and after each replacement the search resumes past the
     * inserted value, so that value is not scanned again for the same key, but later keys do see
     * earlier output. U+11A8 U+110B U+1161 with key U+11A8 U+110B and value U+1100 becomes U+1100
     * U+1161.
     */
    public static String replaceLiterals(String str, LinkedHashMap<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer(str);
        Objects.requireNonNull(map);
        for (String str2 : map.keySet()) {
            int indexOf = stringBuffer.indexOf(str2);
            String str3 = map.get(str2);
            while (indexOf != -1) {
                stringBuffer.replace(indexOf, str2.length() + indexOf, str3);
                Objects.requireNonNull(str3);
                indexOf = stringBuffer.indexOf(str2, str3.length() + indexOf);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * str2 is compiled as a regex and applied only inside each match of pattern, so the rest of
     * the match is kept; str3 is read as a replacement string by both replaceAll and
     * appendReplacement, so "$" or "\" in it would be interpreted. When nothing matched the input
     * is returned unchanged.
     */
    public static String replaceJamoPattern(String str, Pattern pattern, String str2, String str3) {
        Matcher matcher = pattern.matcher(str);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String replaceAll = Pattern.compile(str2).matcher(matcher.group(0)).replaceAll(str3);
            matcher.appendReplacement(stringBuffer, replaceAll);
        }
        return stringBuffer.length() > 0 ? matcher.appendTail(stringBuffer).toString() : str;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and performs no runtime check, so the original checked
        // exception is thrown as is and the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
