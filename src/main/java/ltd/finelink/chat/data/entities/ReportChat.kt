package ltd.finelink.chat.data.entities

/**
 * A row of the reportChat table: a reported reply, its reason type and the model that wrote it.
 */
data class ReportChat(
    var id: Long,
    var type: Int = 0,
    var content: String,
    var modelName: String = "",
    var modelType: Int = 0,
    var timestamp: Long = System.currentTimeMillis(),
)
