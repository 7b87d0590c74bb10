/*
 * Describes a model through a fixed version string, two flags, optional data, a symbol list and a
 * vocabulary map.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class ModelConfig {
    // 模型版本号
    val version: String = "1.0"

    /**
     * The setter is private, so code outside this class can only read it.
     */
    var pro: Boolean = false
        private set

    var mnn: Boolean = false
        private set

    // 模型数据
    var data: ConfigData? = null

    var symbols: List<String> = ArrayList()

    var vocab: Map<String, Int>? = LinkedHashMap()

}
