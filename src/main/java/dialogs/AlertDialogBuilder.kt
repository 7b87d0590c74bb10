/*
 * Wraps an AlertDialog.Builder so an alert's setup block can add standard OK, Yes and No buttons
 * and a dismiss listener; each button hands only the dialog to its handler.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class AlertDialogBuilder(context: Context) : AlertBuilder {

    @JvmField
    val builder = AlertDialog.Builder(context)

    /**
     * A null handler still adds the button; a click then just closes the dialog.
     */
    fun okButton(handler: ((DialogInterface) -> Unit)?) {
        builder.setPositiveButton(android.R.string.ok) { dialog, _ -> handler?.invoke(dialog) }
    }

    /**
     * okButton and yesButton both set the positive button, so the one called last wins.
     */
    fun yesButton(handler: ((DialogInterface) -> Unit)?) {
        builder.setPositiveButton(android.R.string.yes) { dialog, _ -> handler?.invoke(dialog) }
    }

    fun noButton(handler: ((DialogInterface) -> Unit)?) {
        builder.setNegativeButton(android.R.string.no) { dialog, _ -> handler?.invoke(dialog) }
    }

    fun onDismiss(handler: (DialogInterface) -> Unit) {
        builder.setOnDismissListener(handler)
    }
}
