/*
 * Feeds short Chinese, Japanese and English text through four G2P converters, each built on tiny
 * in-memory tables, and pins the phones, tones, phone-per-word counts and token ids they return.
 * The shared pinyin table covers only ni and hao, so the Chinese input is limited to 你好. It also
 * pins KanaConverter romanisation, JapaneseG2p punctuation handling and ChineseG2p's split between
 * Chinese and Latin runs.
 */
package app.tts3

import app.data.dao.KanaConverter
import app.support.ChineseG2p
import app.support.JapaneseG2p
import org.junit.Assert.assertEquals
import org.junit.Test

/** Chinese, Japanese and English text through the four G2P converters the engines call. */
class G2pConvertersTest {
    /**
     * Shared pinyin-to-phone table. Its Any types match the converters' map parameters.
     */
    private val pinyin = hashMapOf<Any, Any>("ni" to "n i", "hao" to "h ao")

    @Test
    fun bertVits2PhonemizesChineseAndEnglish() {
        val data = PhonemeConverter(0, "1", HashMap<Any, Any>(), HashMap<Any, Any>(), pinyin, hashMapOf<Any, Any>("HELLO" to "HH AH0 L OW1"), false)
            .phonemize("你好,Hello", "zh")
        // A "_" marks each end, and English phones come out lowercase with the stress digit
        // removed.
        assertEquals(listOf("_", "n", "i", "h", "ao", ",", "hh", "ah", "l", "ow", "_"), data.phoneList)
        // The removed stress digits become tones (AH0 gives 0, OW1 gives 1), and both Chinese
        // syllables carry tone 3.
        assertEquals(listOf(0, 3, 3, 3, 3, 0, 0, 0, 0, 1, 0), data.tonesList)
        // Phones per unit: start 1, 你 2, 好 2, comma 1, Hello 4, end 1. These sum to the 11 phones
        // listed above.
        assertEquals(listOf(1, 2, 2, 1, 4, 1), data.word2ph)
        assertEquals("你好,Hello", data.text)
    }

    @Test
    fun gptSovitsConvertsChineseJapaneseAndIds() {
        val g2p = G2PConverter(0, "v2", HashMap<Any, Any>(), hashMapOf<Any, Any>("[CLS]" to 101, "[SEP]" to 102, "[UNK]" to 100, "你" to 1), pinyin, HashMap<Any, Any>(), false)
        val chinese = g2p.convertChinese("你好.")
        assertEquals(listOf("n", "i3", "h", "ao3", "."), chinese.phoneList)
        assertEquals(listOf("ky", "o", "u", ",", "k", "OO", "h", "i", "i"), g2p.convertJapanese("きょう、コーヒー").phoneList)
        // encodeText wraps the ids in [CLS] 101 and [SEP] 102. 好 is missing from this vocab, so it
        // becomes [UNK] 100.
        assertEquals(listOf(101, 1, 100, 102), g2p.encodeText("你好")[0].dataAsIntArray.toList())
    }

    @Test
    fun bertVits2V2ConvertsJapanese() {
        val data = G2pConverter2(HashMap<Any, Any>(), HashMap<Any, Any>(), pinyin, HashMap<Any, Any>(), 0, false).convert("すし!", "jp")
        assertEquals(listOf("_", "s", "u", "sh", "i", "!", "_"), data.phoneList)
        // The counts are "_" 1, すし 4, "!" 1, "_" 1, which add up to the seven phones.
        assertEquals(listOf(1, 4, 1, 1), data.word2ph)
    }

    @Test
    fun kokoroReadsIpaWithToneArrows() {
        val g2p = G2pConverter(HashMap(), hashMapOf("ni" to "ni0", "hao" to "xau0"), hashMapOf<String, Any>("hello" to "həlˈO"), HashMap(), 510, "1")
        // The trailing 0 in each table entry is turned into a ↓ tone arrow.
        assertEquals(listOf("ni↓", "xau↓"), g2p.textToPhonemes("你好", "zh").phoneList)
        assertEquals(listOf("sɨɕi"), g2p.textToPhonemes("すし", "jp").phoneList)
        // The capitalised "Hello" still finds the lowercase entry, and its IPA is split into one
        // phone per character.
        assertEquals("həlˈO".map { it.toString() }, g2p.textToPhonemes("Hello", "en").phoneList)
    }

    @Test
    fun kanaAndTextRules() {
        // っ doubles the next consonant, ん before a vowel is written n', and ー repeats the
        // preceding vowel.
        assertEquals("shashin kitte kan'i koohii ja", KanaConverter.convert("しゃしん きって かんい コーヒー じゃ"))
        assertEquals("きょう , いい ?", JapaneseG2p.convert("きょう、いい？"))
        assertEquals(listOf("我爱", "Kotlin", "呀"), ChineseG2p.split("我爱Kotlin呀"))
    }
}
