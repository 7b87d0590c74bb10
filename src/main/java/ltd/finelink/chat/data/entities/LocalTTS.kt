/*
 * Parses speech-engine model rows from JSON. Each input object is laid over a fresh defaults row
 * by fromJsonOver, so keys present in the JSON replace the defaults' values and absent keys keep
 * them. Any parse or type error ends in a failed Result rather than a thrown exception.
 */
package ltd.finelink.chat.data.entities

import com.google.gson.JsonParser

/**
 * A row of the localTTS table: a speech engine model and its synthesis parameters.
 */
data class LocalTTS(
    var id: Long,
    var name: String?,
    var type: Int,
    var cover: String? = null,
    var speaker: String? = null,
    var speakerId: Long? = null,
    var speakerName: String? = null,
    var path: String? = null,
    var local: String? = null,
    var progress: Int = 0,
    var download: Boolean = false,
    var status: Int = 0,
    var speed: Float? = null,
    var temperature: Float? = null,
    var topK: Int? = null,
    var topP: Float? = null,
    var refId: Long? = null,
    var description: String? = null,
    var supportLang: String = "",
    var mainLang: String? = null,
    var refineText: Boolean = false,
    var noiseW: Float? = null,
    var lastUpdateTime: Long = 0,
    var method: Int = 0,
    var contentType: Int = 0,
    var headers: String? = null,
    var params: String? = null,
    var appApi: Boolean = false,
    var silence: Float? = null,
    var lowPrecision: Boolean = false,
    var cfmstep: Int = 10,
    var cfmsolver: Int = 1,
) {
    companion object {
        /** A model from its JSON (an archive's md.config, a share code). */
        fun fromJson(json: String): Result<LocalTTS> = runCatching { fromJsonOver(JsonParser.parseString(json), defaults()) }

        /**
         * Expects a JSON array of objects. defaults() runs once per element, so each element gets
         * its own time-based id unless its JSON sets one.
         */
        fun fromJsonArray(json: String): Result<List<LocalTTS>> =
            runCatching { JsonParser.parseString(json).asJsonArray.map { fromJsonOver(it, defaults()) } }

        /**
         * speakerId is 0 here rather than the constructor's null. For example, {"name":"A"} reads
         * as name A, type 0, speakerId 0 and cfmstep 10.
         */
        private fun defaults() = LocalTTS(id = System.currentTimeMillis(), name = null, type = 0, speakerId = 0)
    }
}
