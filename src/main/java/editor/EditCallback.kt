package editor

/** Receives the text an edit dialog returns, with the index it was opened for. */
interface EditCallback {
    fun onEditResult(text: String, index: String?)
}
