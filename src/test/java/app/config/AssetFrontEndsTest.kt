package app.config

import app.context.appContext
import app.tts3.G2PConverter
import app.tts3.G2pConverter2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Korean and Cantonese front ends, which read their tables from assets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssetFrontEndsTest {
    @Before
    fun setUp() {
        appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun koreanTextBecomesCompatibilityJamoPhones() {
        // table.csv: a final ㅂ before ㄴ is read as ㅁ (합니다 -> 함니다)
        assertEquals("ㄱㅏㅁㅅㅏㅎㅏㅁㄴㅣㄷㅏ空ㄴㅏ".toList().map { it.toString() }, G2PConverter.convertKorean("감사합니다 나").phoneList)
        val data = G2pConverter2(HashMap<Any, Any>(), HashMap<Any, Any>(), HashMap<Any, Any>(), HashMap<Any, Any>(), 0, false).convert("합니다.", "kr")
        assertEquals(listOf("_", "ᄒ", "ᅡ", "ᆷ", "ᄂ", "ᅵ", "ᄃ", "ᅡ", ".", "_"), data.phoneList)
        assertEquals(listOf(1, 7, 1, 1), data.word2ph)
    }

    @Test
    fun theLastKoreanWordCountsItsPhones() {
        val data = G2pConverter2(HashMap<Any, Any>(), HashMap<Any, Any>(), HashMap<Any, Any>(), HashMap<Any, Any>(), 0, false).convert("합니다 나", "kr")
        assertEquals(listOf(1, 7, 2, 1), data.word2ph)
    }

    @Test
    fun hangulRules() {
        // g2pk's table.csv: 맛있다 in its standard reading, and ㅎ before ㄷ gives ㅌ (좋다 -> 조타)
        assertEquals("마딛따", HangulJamoConverter.normalize("맛있다"))
        assertEquals("조타", HangulJamoConverter.normalize("좋다"))
        // g2pk's idioms.txt
        assertEquals("의견난", HangulJamoConverter.normalize("의견란"))
        // linking: a final before a silent ㅇ moves over (음악 -> 으막)
        assertEquals("으막", HangulJamoConverter.normalize("음악"))
        assertEquals(listOf('ᄀ', 'ᅡ', 'ᆨ'), HangulJamoConverter.decomposeSyllable('각'))
        assertEquals(listOf('ᄀ', 'ᅡ'), HangulJamoConverter.decomposeSyllable('가'))
        assertEquals('힣', HangulJamoConverter.composeSyllable(0x1112, 0x1175, 0x11c2))
        assertEquals("HANGUL LETTER KIYEOK", HangulJamoConverter.getJamoName('ㄱ'))
    }

    @Test
    fun jyutpingIsReadByCharacterCode() {
        // As the Cantonese voice reads a sentence: each character by its code, punctuation passes
        assertEquals(listOf("ngo5", "hai6", "bat1", "sik6", "faan6", null), "我係不食飯，".map { JyutpingDictionary.jyutpingMap[it.code] })
    }
}
