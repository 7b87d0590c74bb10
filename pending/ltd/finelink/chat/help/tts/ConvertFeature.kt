package ltd.finelink.chat.help.tts

import annotation.CharacterInsertStatement

@CharacterInsertStatement
class ConvertFeature {
    /**
     * Both lateinit; reading either before it is assigned throws an exception.
     */
    lateinit var source: FloatArray
    lateinit var shape: LongArray
}
