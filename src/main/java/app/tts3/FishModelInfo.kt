package app.tts3

/** A downloaded FishSpeech model usable for voice cloning: its tokenizer version, type, folder and VQ encoder. */
class FishModelInfo(
    @JvmField val version: Int,
    @JvmField val ttsType: Int,
    @JvmField val modelName: String,
    @JvmField val tokenizerName: String,
)
