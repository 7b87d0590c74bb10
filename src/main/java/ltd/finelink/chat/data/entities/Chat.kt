/*
 * Holds one chat's text, references and mode flags in a mutable data class, so equality, copy and
 * toString come from all the constructor fields.
 */
package ltd.finelink.chat.data.entities

/**
 * Only id must be given; timestamp defaults to the construction time in milliseconds, and nullable
 * references stay null until set.
 */
data class Chat(
    var id: Long,
    var title: String = "",
    var prompt: String = "",
    var lastMessage: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    var model: Long? = null,
    var llm: Long = 0,
    var tts: Long? = null,
    var character: Long? = null,
    var characterName: String = "",
    var userName: String = "",
    var maxMemory: Int = 2048,
    var background: String? = null,
    var speechLang: String = "zh",
    var live2dChat: Boolean = true,
    var dialogMode: Boolean = false,
    var voiceMode: Boolean = true,
    var motionMode: Boolean = false,
    var voiceStop: Boolean = false,
    var charPrompt: Boolean = false,
    var nsfwPrompt: Boolean = false,
    var wenetAsr: Boolean = false,
    var speakerVerify: Boolean = false,
    var speakerProfileId: Long? = null,
)
