package app.tts3

/** Special token ids of a Qwen3-TTS model (qwen3tts_config.json "tokens"). */
data class TokenConfig(
    val ttsBos: Int = 151672,
    val ttsEos: Int = 151673,
    val ttsPad: Int = 151671,
    val imStart: Int = 151644,
    val imEnd: Int = 151645,
    val codecPad: Int = 2148,
    val codecBos: Int = 2149,
    val codecEos: Int = 2150,
    val codecThink: Int = 2154,
    val codecThinkBos: Int = 2156,
    val codecThinkEos: Int = 2157,
)

/**
 * Byte-level tokenizer over a Qwen vocab.json: the UTF-8 bytes of the text are mapped to the
 * vocab's printable byte alphabet and cut into the longest pieces the vocab holds.
 */
class Qwen3Tokenizer(private val vocab: Map<String, Int>, val config: TokenConfig) {
    private val longest = vocab.keys.maxOfOrNull { it.length } ?: 0

    fun encode(text: String): List<Int> {
        val bytes = text.toByteArray(Charsets.UTF_8).joinToString("") { byteChar(it.toInt() and 0xff).toString() }
        val ids = ArrayList<Int>()
        var start = 0
        while (start < bytes.length) {
            // An empty vocab (the Omni backend's) still moves on one character a step.
            var end = minOf(bytes.length, start + maxOf(longest, 1))
            while (end > start + 1 && vocab[bytes.substring(start, end)] == null) end--
            vocab[bytes.substring(start, end)]?.let { ids.add(it) }
            start = end
        }
        return ids
    }

    fun encodeText(text: String): IntArray = encode(text).toIntArray()

    companion object {
        /** The byte's character in the GPT-2 byte-level alphabet. */
        private fun byteChar(b: Int): Char {
            val printable = (b in 33..126) || (b in 161..172) || (b in 174..255)
            if (printable) return b.toChar()
            var n = 0
            for (i in 0 until b) if (!((i in 33..126) || (i in 161..172) || (i in 174..255))) n++
            return (256 + n).toChar()
        }

        fun normalize(text: String, lang: String): String = BpeTokenizer.normalizeText(text, lang)
    }
}
