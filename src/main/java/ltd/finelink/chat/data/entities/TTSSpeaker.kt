package ltd.finelink.chat.data.entities

import com.google.gson.JsonParser

/**
 * A row of the ttsSpeaker table: a voice preset of a speech engine type.
 */
data class TTSSpeaker(
    var id: Long = System.currentTimeMillis(),
    var name: String?,
    var type: Int,
    var cover: String? = null,
    var path: String? = null,
    var download: Boolean = false,
    var description: String? = null,
    var progress: Int = 0,
    var status: Int = 0,
    var share: Int = 0,
    var refer: String? = null,
    var shareId: Long = 0,
    var shareHash: String? = null,
    var lastUpdateTime: Long = 0,
) {
    /** The voice's feature file name under the speaker folder. */
    fun speakerFile() = "$id.speaker"

    /** The engine family the voice is for, as the voice lists label it. */
    fun categroy(): String = when (type) {
        0 -> "GPT"
        2 -> "CLONE"
        3 -> "CHAT"
        4, 10 -> "COSY"
        5, 9 -> "FISH"
        11 -> "QWEN3"
        else -> "UnKnown"
    }

    companion object {
        /** The voices of a JSON array (an archive's vc.config). */
        fun fromJsonArray(json: String): Result<List<TTSSpeaker>> =
            runCatching { JsonParser.parseString(json).asJsonArray.map { fromJsonOver(it, TTSSpeaker(name = null, type = 0)) } }
    }
}
