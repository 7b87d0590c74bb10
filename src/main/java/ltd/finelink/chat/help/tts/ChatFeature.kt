/*
 * Holds a flat float array with its shape and an optional prompt string.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class ChatFeature {
    lateinit var source: FloatArray
    lateinit var shape: LongArray
    var prompt: String? = null
}
