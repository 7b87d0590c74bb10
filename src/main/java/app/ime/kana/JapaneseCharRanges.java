/*
 * Builds groups of inclusive code-point ranges in a static initializer and keeps one of them,
 * KATAKANA_RANGE, in a public field. The other groups are put together with SpreadBuilder, where
 * addSpread appends an array's elements one by one and add appends one range.
 */
package app.ime.kana;

import kotlin.ranges.IntRange;

import kotlin.jvm.internal.SpreadBuilder;

/**
 * Character ranges commonly used in Japanese typing.
 */
public abstract class JapaneseCharRanges {

  /**
   * Kotlin IntRange includes both ends, so 12449 and 12540 are both members, 92 values in all.
   */
  public static final IntRange KATAKANA_RANGE;

  static {
    new IntRange(97, 122);
    new IntRange(65, 90);
    new IntRange(12353, 12438);
    KATAKANA_RANGE = new IntRange(12449, 12540);
    new IntRange(19968, 40879);

    IntRange fwDigitsRange  = new IntRange(65296, 65305);
    IntRange fwUpperRange   = new IntRange(65313, 65338);
    IntRange fwLowerRange   = new IntRange(65345, 65370);
    IntRange[] symbolRanges = new IntRange[8];

    IntRange fwPunct1Range = new IntRange(65281, 65295);
    IntRange fwPunct2Range = new IntRange(65306, 65311);
    IntRange fwPunct3Range = new IntRange(65339, 65343);
    IntRange fwPunct4Range = new IntRange(65371, 65376);
    IntRange fwMathRange   = new IntRange(65504, 65518);

    IntRange[] kanaRanges = new IntRange[4];
    kanaRanges[0] = new IntRange(12352, 12447);
    kanaRanges[1] = new IntRange(12448, 12543);
    IntRange halfwidthKanaRange = new IntRange(65382, 65439);
    // Its upper end 12540 is also the last member of KATAKANA_RANGE.
    IntRange kanaMarksRange = new IntRange(12539, 12540);
    // Shared between the kana and the symbol ranges.
    IntRange halfwidthPunctRange = kanaRanges[2] = new IntRange(65377, 65381);
    kanaRanges[3] = halfwidthKanaRange;
    IntRange cjkPunctRange = new IntRange(12288, 12351);
    IntRange kanjiRange = new IntRange(19968, 40959);
    IntRange kanjiExtRange = new IntRange(13312, 19903);
    symbolRanges[0] = cjkPunctRange;
    symbolRanges[1] = halfwidthPunctRange;
    symbolRanges[2] = kanaMarksRange;
    symbolRanges[3] = fwPunct1Range;
    symbolRanges[4] = fwPunct2Range;
    symbolRanges[5] = fwPunct3Range;
    symbolRanges[6] = fwPunct4Range;
    symbolRanges[7] = fwMathRange;

    // The constructor argument is only an initial capacity. The result holds 4 kana ranges, 8
    // symbol ranges and 5 single ranges, 17 in all, and the shared range appears twice, at indexes
    // 2 and 5.
    SpreadBuilder japaneseBuilder = new SpreadBuilder(7);
    japaneseBuilder.addSpread(kanaRanges);
    japaneseBuilder.addSpread(symbolRanges);
    japaneseBuilder.add(fwUpperRange);
    japaneseBuilder.add(fwLowerRange);
    japaneseBuilder.add(fwDigitsRange);
    japaneseBuilder.add(kanjiRange);
    japaneseBuilder.add(kanjiExtRange);
    IntRange[] japaneseRanges = (IntRange[]) japaneseBuilder.toArray(new IntRange[japaneseBuilder.size()]);

    IntRange asciiRange = new IntRange(0, 127);
    IntRange[] macronRanges = {new IntRange(256, 257), new IntRange(274, 275), new IntRange(298, 299),
        new IntRange(332, 333), new IntRange(362, 363)};
    IntRange[] quoteRanges = {new IntRange(8216, 8217), new IntRange(8220, 8221)};

    SpreadBuilder alphabetBuilder = new SpreadBuilder(2);
    alphabetBuilder.add(asciiRange);
    alphabetBuilder.addSpread(macronRanges);
    // One range from 0 to 127 plus five two-value ranges give six entries.
    IntRange[] allAlphabetRanges = (IntRange[]) alphabetBuilder.toArray(new IntRange[alphabetBuilder.size()]);

    SpreadBuilder punctuationBuilder = new SpreadBuilder(5);
    punctuationBuilder.add(new IntRange(32, 47));
    punctuationBuilder.add(new IntRange(58, 63));
    punctuationBuilder.add(new IntRange(91, 96));
    punctuationBuilder.add(new IntRange(123, 126));
    punctuationBuilder.addSpread(quoteRanges);
    // Four single ranges followed by the two quote ranges give six entries, in that order.
    IntRange[] punctuationRanges = (IntRange[]) punctuationBuilder.toArray(new IntRange[punctuationBuilder.size()]);
  }
}
