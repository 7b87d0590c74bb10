package ltd.finelink.chat.ui.speaker

/** Profile names as stored and as the speaker screen shows them. */
object SpeakerProfileNames {
    /** Leads the stored name of a language's default profile. */
    const val DEFAULT_MARK = "★"

    /** Label of the played-back recording. */
    const val PLAYBACK_NAME = "playback"

    /** The name without the default mark. */
    fun bareName(name: String, lang: String): String = name.removePrefix(DEFAULT_MARK)
}
