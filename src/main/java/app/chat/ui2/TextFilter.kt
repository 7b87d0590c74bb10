package app.chat.ui2

/** The part of a reply a voice can read: markdown marks, emoji and other symbols are dropped. */
object TextFilter {
    private val unreadable = Regex("[*#`~_>|\\[\\]]|[^\\p{L}\\p{N}\\p{P}\\s]")
    private val readable = Regex("[\\p{L}\\p{N}]")

    /** The text without unreadable characters (each replaced by [replacement]); "" when nothing readable is left. */
    fun filter(text: String, replacement: String): String {
        val kept = text.replace(unreadable, replacement).trim()
        return if (readable.containsMatchIn(kept)) kept else ""
    }
}
