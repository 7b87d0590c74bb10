package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** A view intent for a downloaded file (an APK opens the installer), readable by the app that opens it. */
fun buildOpenFileIntent(context: Context, uri: Uri): Intent =
    Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, context.contentResolver.getType(uri))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
