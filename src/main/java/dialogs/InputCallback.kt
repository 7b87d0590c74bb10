package dialogs

/** Receives the text confirmed in an input dialog, with the request id it was opened for. */
interface InputCallback {
    fun onInput(text: String, requestId: String?)
}
