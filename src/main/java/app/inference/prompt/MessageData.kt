package app.inference.prompt

/** Role of a message handed to an engine; the ordinals are the engines' role ids. */
enum class MessageRole { System, User, Assistant }

/** One message of the conversation handed to an engine, with an optional image and audio file. */
data class MessageData(
    @JvmField val role: MessageRole,
    @JvmField val content: String,
    @JvmField val imagePath: String? = null,
    @JvmField val audioPath: String? = null,
)
