package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

/** The "data" block of a model's config.json. */
@Keep
class ConfigData {
    var samplingRate: Int? = null
    var addBlank: Boolean? = null
    var spk2id: Map<String, Int>? = null
}
