package engine

/** A system TTS engine choice: its label and package name ("" for the system default). */
data class EngineEntry(val title: String, val value: String)
