/*
 * Fills the shared RomajiData.ROMAJI_BUILDER in a fixed sequence and returns its build() result,
 * while the other instance returns a new empty LinkedHashMap. The sequence is character-map pairs,
 * base and extra kana, consonant-plus-kana pairs, youon pairs, a geminate pass fed by an extended
 * copy, small kana, and last the ん pairs. Later steps read entries written by earlier ones, so the
 * order matters. Because the builder is shared, a second call adds to that same builder again.
 */
package app.ime.kana;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RomajiTableBuilder extends Lambda implements Function0 {

  public static final RomajiTableBuilder BUILDER = new RomajiTableBuilder(0);
  public static final RomajiTableBuilder EMPTY_MAP_FACTORY = new RomajiTableBuilder(1);

  public final int caseIndex;

  public RomajiTableBuilder(int caseIndex) {
    super(0);
    this.caseIndex = caseIndex;
  }

  @Override
  public Object invoke() {
    switch (caseIndex) {
      case 0:
        for (Map.Entry characterEntry : (Set<Map.Entry>) RomajiData.CHARACTER_MAP.entrySet()) {
          char h = (char) ((Character) characterEntry.getKey());
          char k = (char) ((Character) characterEntry.getValue());
          RomajiData.ROMAJI_BUILDER.add(String.valueOf(h), String.valueOf(k));
        }
        Map baseHiraganaMap = RomajiData.BASE_MAP;
        Map extraMap = RomajiData.EXTRA_MAP;
        Intrinsics.checkNotNullParameter(baseHiraganaMap, "<this>");
        Intrinsics.checkNotNullParameter(extraMap, "map");
        // Base is copied first and extra goes in with putAll, so a key in both maps takes the
        // extra value but keeps its place from base in iteration order.
        LinkedHashMap combined = new LinkedHashMap(baseHiraganaMap);
        combined.putAll(extraMap);

        for (Map.Entry combinedEntry : (Set<Map.Entry>) combined.entrySet()) {
          char c = (char) ((Character) combinedEntry.getKey());
          RomajiData.ROMAJI_BUILDER.add(String.valueOf(c), combinedEntry.getValue().toString());
        }
        for (char consonant : (Iterable<Character>) RomajiData.CONSONANTS) {
          // The consonant must already have a non-null romaji from the steps above or checkNotNull
          // throws, and only its first letter is kept, so romaji "shi" gives 's'.
          String consonantRomaji = RomajiData.ROMAJI_BUILDER.get(String.valueOf(consonant)).romaji;
          Intrinsics.checkNotNull(consonantRomaji);
          char mainConsonant = StringsKt.first(consonantRomaji);
          for (Map.Entry entry : (Set<Map.Entry>) baseHiraganaMap.entrySet()) {
            char charPos = (char) ((Character) entry.getKey());
            String v = (String) entry.getValue();
            // Each key joins the consonant with a base kana, and each value joins that first
            // letter with the base romaji, so 'k' with base romaji "a" gives "ka".
            RomajiData.ROMAJI_BUILDER.add(consonant + String.valueOf(charPos), mainConsonant + v);
          }
          for (Map.Entry entry : (Set<Map.Entry>) RomajiData.DAKUTEN_MAP.entrySet()) {
            char charPos = (char) ((Character) entry.getKey());
            String v = (String) entry.getValue();
            RomajiData.ROMAJI_BUILDER.add(consonant + String.valueOf(charPos), mainConsonant + v);
          }
        }
        for (Map.Entry dakutenEntry : (Set<Map.Entry>) RomajiData.YOUON_MAP.entrySet()) {
          char c = (char) ((Character) dakutenEntry.getKey());
          String basePart = (String) dakutenEntry.getValue();
          for (Map.Entry entry : (Set<Map.Entry>) baseHiraganaMap.entrySet()) {
            char charPos = (char) ((Character) entry.getKey());
            String v = (String) entry.getValue();
            // charAt(1) keeps the second character of each base romaji, so every BASE_MAP value
            // must be at least two characters long or this throws.
            RomajiData.ROMAJI_BUILDER.add(c + String.valueOf(charPos), new StringBuilder(basePart).append(v.charAt(1)).toString());
          }
          RomajiData.ROMAJI_BUILDER.add(c + "ぃ", basePart + "yi");
          RomajiData.ROMAJI_BUILDER.add(c + "ぇ", basePart + "e");
        }
        // The copy holds every entry added so far plus whatever addExtra adds, but none of the
        // small-kana or ん entries added below.
        RomajiBuilder clone = RomajiData.ROMAJI_BUILDER.copy();
        RomajiData.addExtra(clone);
        RomajiData.ROMAJI_BUILDER.addGeminate('っ', clone);

        for (Map.Entry entry : (Set<Map.Entry>) RomajiData.SMALL_KANA_MAP.entrySet()) {
          char small = (char) ((Character) entry.getKey());
          String standard = (String) entry.getValue();
          RomajiData.ROMAJI_BUILDER.add(String.valueOf(small), standard);
        }
        // "ん" followed by a vowel-like kana is written with an apostrophe.
        for (Character c : (List<Character>) RomajiData.N_CONSONANTS) {
          String key = "ん" + c.charValue();
          // The lookup is by Character, so c must already be a single-character entry or
          // checkNotNull throws; a romaji of "ya" would give "n'ya".
          RomajiBuilder next = (RomajiBuilder) RomajiData.ROMAJI_BUILDER.entries().get(c);
          Intrinsics.checkNotNull(next);
          RomajiData.ROMAJI_BUILDER.add(key, "n'" + next.romaji);
        }
        return RomajiData.ROMAJI_BUILDER.build();
      default:
        // Each call returns a new empty map rather than a shared one.
        return new LinkedHashMap();
    }
  }
}
