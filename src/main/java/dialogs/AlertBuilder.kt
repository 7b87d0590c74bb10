package dialogs

/** What an alert's setup block receives; the app's alerts build an [AlertDialogBuilder]. */
interface AlertBuilder
