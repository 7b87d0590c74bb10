package ltd.finelink.chat.service

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationCompat
import app.download2.DownloadInfo
import app.download2.TaskCallback
import app.notifier.Live2DBuilder
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseService
import java.io.File

/**
 * Downloads a file the user asked for (action "start" with extras url and fileName) into the app's
 * Downloads folder, with its progress on channel_download; stops once nothing is left.
 */
class DownloadService : BaseService() {

    @JvmField val downloads = HashMap<Long, DownloadInfo>()

    /** Ids whose download failed; they stay listed until the service stops. */
    @JvmField val failedIds = HashSet<Long>()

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
            synchronized(this) {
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
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @Synchronized
    fun onDownloadComplete(downloadId: Long) {
        downloads.remove(downloadId)
        if (downloads.keys.all { it in failedIds }) {
            stopSelf()
        }
    }
}
