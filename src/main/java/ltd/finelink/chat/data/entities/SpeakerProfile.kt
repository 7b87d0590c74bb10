package ltd.finelink.chat.data.entities

/**
 * A row of the speakerProfile table: an enrolled voiceprint, its embedding as text and the
 * threshold a verification score must reach.
 */
data class SpeakerProfile(
    var id: Long = 0,
    var name: String = "",
    var lang: String = "zh",
    var embedding: String = "",
    var threshold: Float = 0.65f,
    var timestamp: Long = System.currentTimeMillis(),
)
