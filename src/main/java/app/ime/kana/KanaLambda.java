/*
 * Each call casts its argument to the type its case expects, so passing a String to TABLE_BUILDER
 * throws ClassCastException. Case 0 writes into the builder it is given and returns Unit, while
 * the other cases return a new String. The two shared instances use index 0 and index 2, and index
 * 1 needs a separate KanaLambda(1).
 */
package app.ime.kana;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;




import java.util.Map;

/**
 * One Function1 whose behaviour is picked by caseIndex. Index 0 fills a RomajiBuilder, index 1
 * prefixes a combining mark, and any other index formats a map entry.
 */
public final class KanaLambda extends Lambda implements Function1 {

  public static final KanaLambda TABLE_BUILDER = new KanaLambda(0);
  public static final KanaLambda ENTRY_FORMATTER = new KanaLambda(2);

  public final int caseIndex;

  public KanaLambda(int caseIndex) {
    // Arity 1 declares this as a one-argument function to Kotlin's lambda base class.
    super(1);
    this.caseIndex = caseIndex;
  }

  @Override
  public Object invoke(Object o) {
    switch (caseIndex) {
      case 0:
        RomajiBuilder entries = (RomajiBuilder) o;
        Intrinsics.checkNotNullParameter(entries, "$receiver");
        // Pairs go kana first and romaji second. The や and わ rows add only the syllables listed,
        // and ん stands alone.
        entries.add("あ","a");  entries.add("い","i" );  entries.add("う","u");   entries.add("え","e");  entries.add("お","o");
        entries.add("か","ka"); entries.add("き","ki");  entries.add("く","ku");  entries.add("け","ke"); entries.add("こ","ko");
        entries.add("さ","sa"); entries.add("し","shi"); entries.add("す","su");  entries.add("せ","se"); entries.add("そ","so");
        entries.add("た","ta"); entries.add("ち","chi"); entries.add("つ","tsu"); entries.add("て","te"); entries.add("と","to");
        entries.add("な","na"); entries.add("に","ni");  entries.add("ぬ","nu");  entries.add("ね","ne"); entries.add("の","no");
        entries.add("は","ha"); entries.add("ひ","hi");  entries.add("ふ","fu");  entries.add("へ","he"); entries.add("ほ","ho");
        entries.add("ま","ma"); entries.add("み","mi");  entries.add("む","mu");  entries.add("め","me"); entries.add("も","mo");
        entries.add("ら","ra"); entries.add("り","ri");  entries.add("る","ru");  entries.add("れ","re"); entries.add("ろ","ro");
        entries.add("や","ya"); entries.add("ゆ","yu");                           entries.add("よ","yo");
        entries.add("わ","wa"); entries.add("ゐ","wi");                           entries.add("ゑ","we"); entries.add("を","wo");
        entries.add("ん","n");
        entries.add("が","ga"); entries.add("ぎ","gi");  entries.add("ぐ","gu");  entries.add("げ","ge"); entries.add("ご","go");
        entries.add("ざ","za"); entries.add("じ","ji");  entries.add("ず","zu");  entries.add("ぜ","ze"); entries.add("ぞ","zo");
        // ぢ and づ get the same romaji as じ and ず, so romaji values here are not unique and cannot
        // serve as keys for a reverse lookup.
        entries.add("だ","da"); entries.add("ぢ","ji");  entries.add("づ","zu");  entries.add("で","de"); entries.add("ど","do");
        entries.add("ば","ba"); entries.add("び","bi");  entries.add("ぶ","bu");  entries.add("べ","be"); entries.add("ぼ","bo");
        entries.add("ぱ","pa"); entries.add("ぴ","pi");  entries.add("ぷ","pu");  entries.add("ぺ","pe"); entries.add("ぽ","po");
        // All of these keys except ゔ are two characters long, so the builder is given
        // multi-character kana keys here.
        entries.add("ゔぁ","va"); entries.add("ゔぃ","vi"); entries.add("ゔ","vu"); entries.add("ゔぇ","ve"); entries.add("ゔぉ","vo");
        return Unit.INSTANCE;
      case 1:
        String value = (String) o;
        Intrinsics.checkNotNullParameter(value, "value");
        // first throws NoSuchElementException on an empty string. If a mark is found for the first
        // character, the result is that mark followed by the whole value, otherwise the value
        // comes back unchanged.
        char f = StringsKt.first(value);
        Character combined = (Character) RomajiData.COMBINING_MARKS.get(f);
        return combined != null ? String.valueOf(combined) + value : value;
      default:
        Map.Entry entry = (Map.Entry) o;
        Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
        // Unboxing throws NullPointerException if the key is null.
        char k = (char)((Character) entry.getKey());
        KanaEntry v = (KanaEntry)entry.getValue();
        Map sub = v.getSubEntries();
        String result;
        // An entry with sub-entries is written as "k": followed by the entry's own toString, with
        // no quotes around it. A leaf is written as "k": " followed by its romaji and a closing
        // '"'.
        if (sub != null && !sub.isEmpty()) {
          // The nested part is whatever KanaEntry's toString produces.
          result = "\"" + k + "\": " + v;
        } else {
          StringBuilder builder = new StringBuilder("\"").append(k).append("\": \"");
          String romaji = v.getRomaji();
          // A null romaji prints as empty, so key か with romaji "ka" gives "か": "ka", and with
          // null it gives "か": "".
          result = builder.append(romaji == null ? "" : romaji).append('"').toString();
        }
        return result;
    }
  }
}
