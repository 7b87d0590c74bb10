/*
 * Holds speaker inputs: int arrays with their shapes, an embedding with its shape, and reference
 * text and wav strings, all nullable.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class Qwen3Speaker {
    var source: IntArray? = null
    var refIds: IntArray? = null
    var shape: LongArray? = null
    var refIdsShape: LongArray? = null

    var embedding: FloatArray? = null
    var embShape: LongArray? = null

    var refText: String? = null
    var refWav: String? = null

}
