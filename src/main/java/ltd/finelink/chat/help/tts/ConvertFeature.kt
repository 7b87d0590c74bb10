/*
 * Pairs a flat float array with its shape, and reading either before it is assigned throws.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class ConvertFeature {
    lateinit var source: FloatArray
    lateinit var shape: LongArray
}
