package app.support

import org.junit.Assert.assertEquals
import org.junit.Test

/** The text rules the front ends rest on: Korean number reading and Markdown removal. */
class TextRulesTest {
    @Test
    fun koreanNumbersAreReadOut() {
        assertEquals("세개 스무살 이십층", KoreanNumberFormatter.normalizeText("3개 20살 20층"))
        assertEquals("일삼팔일이삼사오육칠팔.", KoreanNumberFormatter.normalizeText("13812345678。"))
        assertEquals("마이너스다섯", KoreanNumberFormatter.normalizeText("-5"))
    }

    @Test
    fun markdownIsStrippedForSpeech() {
        assertEquals("Title\nbold site and", MarkdownStripper.stripMarkdown("# Title\n**bold** [site](http://x) and `code`"))
        assertEquals("a [代码] b", MarkdownStripper.stripMarkdown("a ```x``` b"))
    }
}
