package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

/** A GPT-SoVITS voice: reference phones and the features the model takes with them. */
@Keep
class Speaker {
    var phones: IntArray = IntArray(0)
    lateinit var bert: FloatArray
    var bertShape: LongArray? = null
    lateinit var feat: FloatArray
    var featShape: LongArray? = null
    lateinit var spec: FloatArray
    var specShape: LongArray? = null
    lateinit var emb: FloatArray
    var embShape: LongArray? = null
}
