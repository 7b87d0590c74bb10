/*
 * Checks WordPieceTokenizer's split of text into vocab ids and VocabCodec's mapping of byte-level
 * vocabulary strings back to UTF-8 text.
 */
package app.ui

import kana.VocabCodec
import org.junit.Assert.assertEquals
import org.junit.Test

class TokenizersTest {
    @Test
    fun wordPieceSplitsIntoVocabIds() {
        val tokenizer = WordPieceTokenizer(mapOf("[UNK]" to 0, "he" to 1, "##llo" to 2, "[SPK]" to 3))
        // [SPK] matches as a whole token, then "hello" splits into "he" and the continuation piece
        // "##llo".
        assertEquals(listOf(3, 1, 2), tokenizer.tokenize("[SPK]hello", false).map { (it as TokenMatch).tokenId })
        // No pieces match, so the whole word falls back to [UNK], id 0.
        assertEquals(listOf(0), tokenizer.tokenize("xyz", false).map { (it as TokenMatch).tokenId })
    }

    @Test
    fun byteLevelVocabStringsMapBackToBytes() {
        // "Ġ" stands for the space byte in byte-level BPE vocabularies
        assertEquals(" hi", VocabCodec.fromVocab("Ġhi").utf8())
        // Each of the two characters stands for one byte, and together the two bytes decode as é.
        assertEquals("é", VocabCodec.fromVocab("Ã©").utf8())
    }
}
