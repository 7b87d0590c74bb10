/*
 * Builds an alert dialog from text or string resources and shows it straight away.
 */
@file:JvmName("Alerts")

package app.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialogs.AlertBuilder
import dialogs.AlertDialogBuilder

/** Shows an alert with a title and a message; block adds its buttons. */
fun alert(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    block: ((AlertBuilder) -> Unit)? = null
): AlertDialog {
    val alert = AlertDialogBuilder(context)
    alert.builder.setTitle(title).setMessage(message)
    // Runs before show(), so any buttons the block adds are on the dialog when it appears.
    block?.invoke(alert)
    return alert.builder.show()
}

/**
 * A null resource id passes null for that part; other ids are resolved with context.getString.
 */
fun alert(context: Context, titleRes: Int?, messageRes: Int?, block: ((AlertBuilder) -> Unit)? = null): AlertDialog =
    alert(context, titleRes?.let { context.getString(it) }, messageRes?.let { context.getString(it) }, block)
