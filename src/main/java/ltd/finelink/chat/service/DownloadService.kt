/*
 * Keeps one table of active downloads keyed by id, filled by onStartCommand along two paths.
 * DownloadManager ids are polled through updateProgress by a single DownloadLoop coroutine, which
 * the first of them starts. Timestamp ids are handed to a Live2DBuilder with a TaskCallback.
 * onDownloadComplete removes an entry, while a failure only adds its id to failedIds. The tables
 * are changed under the service's lock, and the service stops itself once every listed id has
 * failed or none remain.
 */
package ltd.finelink.chat.service

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.download2.DownloadCallback
import app.download2.DownloadInfo
import app.download2.DownloadLoop
import app.download2.TaskCallback
import app.extensions.gPrefBoolean
import app.notifier.Live2DBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseService
import java.io.File

/**
 * Downloads a file the user asked for (action "start" with extras url and fileName) into the app's
 * Downloads folder, with its progress on channel_download, or through the system DownloadManager
 * (pref systemDownload) polled by DownloadLoop; stops once nothing is left.
 */
class DownloadService : BaseService() {

    @JvmField val downloads = HashMap<Long, DownloadInfo>()

    /** Ids whose download failed; they stay listed until the service stops. */
    @JvmField val failedIds = HashSet<Long>()

    /** The DownloadManager ids among the downloads. */
    private val systemIds = HashSet<Long>()
    /**
     * Set by the first system download; later system downloads rely on the loop already running
     * instead of starting another.
     */
    private var loopJob: Job? = null

    override fun showForegroundNotification() {
        val notification = NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setSubText(getString(R.string.action_download))
            .setOngoing(true)
            .build()
        startForeground(107, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        val fileName = intent?.getStringExtra("fileName")
        if (intent?.action == "start" && url != null && fileName != null) {
            if (gPrefBoolean("systemDownload", false)) synchronized(this) {
                val request = DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
                val id = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                // The last DownloadInfo argument is downloads.size + 20000 at insertion: 20000 for
                // the first entry, 20001 for a second while the first is still listed.
                downloads[id] = DownloadInfo(id, url, fileName, downloads.size + 20000)
                systemIds.add(id)
                if (loopJob == null) loopJob = lifecycleScope.launch { DownloadLoop(this@DownloadService).run(this) }
            } else synchronized(this) {
                // Outside DownloadManager the id is the current time in milliseconds; these ids
                // share the downloads table but never enter systemIds, so updateProgress never
                // polls them.
                val id = System.currentTimeMillis()
                val info = DownloadInfo(id, url, fileName, downloads.size + 20000)
                downloads[id] = info
                Live2DBuilder(0, applicationContext, url)
                    .setTitle(getString(R.string.download_failed))
                    .setContentText(fileName)
                    .setContentUri(Uri.fromFile(File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)))
                    .setSmallIcon(R.drawable.ic_download)
                    .setCallback(TaskCallback(this, info, 0))
                    .show()
            }
        } else if (downloads.isEmpty()) {
            // Any other start, such as one without url or fileName, stops the service only when
            // nothing is listed.
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Polls the system downloads: a finished one completes through its DownloadCallback, a failed one is listed. */
    fun updateProgress() {
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The ids are copied under the lock so that the DownloadManager query below runs without
        // holding it.
        val ids = synchronized(this) { systemIds.filter { it in downloads && it !in failedIds } }
        if (ids.isEmpty()) return
        manager.query(DownloadManager.Query().setFilterById(*ids.toLongArray()))?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                    // A successful download is reported again on each poll while it is still
                    // listed in downloads; only its removal from downloads ends the reports.
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadCallback(this, id).onComplete(manager.getUriForDownloadedFile(id))
                    DownloadManager.STATUS_FAILED -> synchronized(this) {
                        failedIds.add(id)
                        // Stops once every listed download has failed: with ids 1 and 2 listed and
                        // 1 already failed, the failure of 2 stops the service.
                        if (downloads.keys.all { it in failedIds }) stopSelf()
                    }
                }
            }
        }
    }

    @Synchronized
    fun onDownloadComplete(downloadId: Long) {
        downloads.remove(downloadId)
        // all over an empty key set is true, so removing the last download stops the service.
        if (downloads.keys.all { it in failedIds }) {
            stopSelf()
        }
    }
}
