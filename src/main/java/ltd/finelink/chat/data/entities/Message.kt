package ltd.finelink.chat.data.entities

/**
 * 消息对象
 * @property id 消息ID
 * @property cid 角色ID
 * @property timestamp 消息时间
 * @property content 消息内容
 * @property isStop true: 停止输出, false:继续输出
 * @property isAI 是否为AI消息
 * @property last true:最后一条消息, false: 不是最后一条消息
 */
data class Message(
    var id: Long,
    var cid: Long,
    var content: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    var isStop: Boolean = false,
    var isAI: Boolean = false,
    var images: String = "", // json格式，表示图片对象路径，多图片逗号分隔
    var voice: String? = null, // 语音播放地址
    var think: String? = null, // 思考过程
    var image: String? = null, // 图片地址
    var audio: String? = null, // 音频地址
) {
    /**
     * Declared outside the constructor, so these fields are left out of equals, hashCode and
     * toString, and copy() resets them to defaults.
     */
    var isLast: Boolean = false
    var name: String? = null
    var play: Boolean = false
    var thinkExpanded: Boolean = false // 思考过程是否展开
}
