/*
 * Opens a file that the system DownloadManager has finished by resolving the broadcast's download
 * id to a Uri and launching buildOpenFileIntent.
 */
package com.ralsavel.android.downloader

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import util.buildOpenFileIntent

/**
 * System download event receiver.
 */
class SystemDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null arguments throw IllegalArgumentException.
        require(intent != null && context != null)

        val action = intent.action ?: return
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != action) return

        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // -1 is the default when EXTRA_DOWNLOAD_ID is absent.
        if (id == -1L) return

        // System download already saved the file; just open it.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            ?: return

        val uri = downloadManager.getUriForDownloadedFile(id) ?: return
        context.startActivity(buildOpenFileIntent(context, uri))
    }
}
