package ltd.finelink.chat.help.tts

import annotation.CharacterInsertStatement

@CharacterInsertStatement
class FishFeature {
    /**
     * source is an IntArray here, not FloatArray; both fields are lateinit.
     */
    lateinit var source: IntArray
    lateinit var shape: LongArray
}
