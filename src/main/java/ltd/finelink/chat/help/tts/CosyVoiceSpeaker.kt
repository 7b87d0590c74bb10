package ltd.finelink.chat.help.tts

import androidx.annotation.Keep

/** A CosyVoice voice: speaker embedding, speech tokens, mel prompt and prompt text tokens. */
@Keep
class CosyVoiceSpeaker {
    lateinit var embedding: FloatArray
    var shape: LongArray? = null
    lateinit var prompt: IntArray
    var promptShape: LongArray? = null
    lateinit var speech: IntArray
    var speechShape: LongArray? = null
    lateinit var feat: FloatArray
    lateinit var featShape: LongArray
    var promptText: String? = null
}
