package ltd.finelink.chat.service

/** A voice the TTS web service offers: its id and name, as listed at /speaker. */
class Speaker(val id: Long, val name: String)
