/*
 * Pairs a flat int array with its LongArray shape, and @Keep stops shrinking from removing it.
 */
package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

@Keep
class FishFeature {
    lateinit var source: IntArray
    lateinit var shape: LongArray
}
