/*
 * Pins fixed input/output pairs for Korean number reading, Chinese number and punctuation
 * normalisation, integer reading, and Markdown removal for speech.
 */
package app.support

import org.junit.Assert.assertEquals
import org.junit.Test

/** The text rules the front ends rest on: Korean and Chinese number reading and Markdown removal. */
class TextRulesTest {
    @Test
    fun koreanNumbersAreReadOut() {
        assertEquals("세개 스무살 이십층", KoreanNumberFormatter.normalizeText("3개 20살 20층"))
        // A long digit run is read one digit per syllable (eleven digits, eleven syllables), and
        // the full-width stop becomes an ASCII period.
        assertEquals("일삼팔일이삼사오육칠팔.", KoreanNumberFormatter.normalizeText("13812345678。"))
        assertEquals("마이너스다섯", KoreanNumberFormatter.normalizeText("-5"))
        // The hyphens are dropped and each digit is read alone, without the minus reading that -5
        // gets.
        assertEquals("영일영일이삼사오육칠팔", KoreanNumberFormatter.normalizeText("010-1234-5678"))
    }

    @Test
    fun koreanNumbersKeepTheirPlaceWords() {
        assertEquals("백이십오원 열다섯개", KoreanNumberFormatter.normalizeText("125원 15개"))
    }

    @Test
    fun chineseNumbersAndMarksAreNormalized() {
        assertEquals("第三章,共百分之二十五点五.", ChineseG2p.convert("第3章，共25.5%。"))
        // Zeros inside a number collapse to one 零 (10086 gives 一万零八十六), and 10 reads as 十 with no
        // leading 一.
        assertEquals(listOf("一万零八十六", "十", "一亿零一", "零", "一千二百"), listOf("10086", "10", "100000001", "0", "1200").map(ChineseG2p::readInteger))
    }

    @Test
    fun markdownIsStrippedForSpeech() {
        assertEquals("Title\nbold site and", MarkdownStripper.stripMarkdown("# Title\n**bold** [site](http://x) and `code`"))
        // Fenced code is replaced by the placeholder [代码], while the inline code in the previous
        // case is removed outright.
        assertEquals("a [代码] b", MarkdownStripper.stripMarkdown("a ```x``` b"))
    }
}
