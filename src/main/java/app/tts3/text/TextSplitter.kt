package app.tts3.text

/** Cuts text for synthesis into sentences, each ending with its mark. */
object TextSplitter {
    private val sentenceEnd = Regex("(?<=[。！？!?；;…\\n])|(?<=\\.)(?=\\s)")

    /**
     * Sentences in order, with their spaces; a piece shorter than [minLength] characters is joined
     * to the next one, and what follows the last sentence end (a space, say) is the last piece.
     * Without [keepMarks] the ending marks are dropped.
     */
    fun splitSentences(minLength: Int, text: String, keepMarks: Boolean): List<String> {
        val out = mutableListOf<String>()
        val buffer = StringBuilder()
        for (piece in text.split(sentenceEnd)) {
            buffer.append(if (keepMarks) piece else piece.trimEnd('。', '！', '？', '!', '?', '；', ';', '…', '.', '\n'))
            if (buffer.trim().length >= minLength) {
                out.add(buffer.toString())
                buffer.clear()
            }
        }
        if (buffer.isNotEmpty()) out.add(buffer.toString())
        return out
    }
}
