package app.main.ui

/** What a ConfirmDialog's buttons run after the dialog closes. */
interface ContentHelper {
    fun executeOk()
    fun executeCancel()
}
