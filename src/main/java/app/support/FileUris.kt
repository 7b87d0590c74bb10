/*
 * Helpers for saved files: a timestamp pattern for their names, a content-uri test on strings, and
 * writing whole byte arrays to a uri.
 */
package app.support

import android.content.Context
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Locale

/** The date-time pattern of saved files' names. */
val fileNameFormat = SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault())

fun String.isContentUri(): Boolean = startsWith("content://")

fun Uri.writeUriBytes(context: Context, bytes: ByteArray) {
    context.contentResolver.openOutputStream(this)!!.use { it.write(bytes) }
}
