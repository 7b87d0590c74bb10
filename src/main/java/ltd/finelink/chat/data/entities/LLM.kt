package ltd.finelink.chat.data.entities

import com.google.gson.JsonParser

/**
 * A row of the llm table: a local model (MNN, llama.cpp, MLC) or a remote API (apiType).
 */
@kotlinx.parcelize.Parcelize
data class LLM(
    var id: Long,
    var name: String? = null,
    var type: Int,
    var cover: String? = null,
    var lib: String = "",
    var path: String = "",
    var local: String? = null,
    var apiType: Int = 0,
    var progress: Int = 0,
    var status: Int = 0,
    var download: Boolean = false,
    var description: String? = null,
    var temperature: Float = 0f,
    var topK: Int = 0,
    var topP: Float = 0f,
    var maxToken: Int = 0,
    var apiKey: String? = null,
    var presencePenalty: Float = 0f,
    var frequencyPenalty: Float = 0f,
    var modelType: Int = 0,
    var prefillChunk: Int = 0,
    var useOpencl: Boolean = false,
) : android.os.Parcelable {
    /** The kind of model, as the LLM editor names the types. */
    fun categroy(): String = when (type) {
        0 -> "MLC"
        1 -> "API"
        2 -> "MNN"
        3 -> "GGUF"
        else -> "UnKnown"
    }

    companion object {
        /** A model from its JSON (an archive's llm.config). */
        fun fromJson(json: String): Result<LLM> = runCatching { fromJsonOver(JsonParser.parseString(json), LLM(id = System.currentTimeMillis(), type = 0)) }
    }
}
