package ltd.finelink.chat.data.entities

/**
 * 模型动作表情
 * @property modelId 模型ID
 * @property content 内容
 * @property motion 动作或表情
 * @property timestamp 消息时间
 */
data class ModelMotion(
    var id: Long,
    var modelId: Long,
    var content: String,
    var motion: String,
    var timestamp: Long = System.currentTimeMillis()
)
