/*
 * Keeps a foreground service running while downloads sit in tasks, keyed by a DownloadManager id
 * when the systemDownload preference is on and by a millisecond timestamp when it is off. A
 * "start" intent registers a task and either enqueues it with DownloadManager or posts it through
 * showFailedNotification and launches StoreDownloadLoop. A "stop" intent drops the task.
 * refreshDownloads runs on each completion broadcast and after enqueueing; it reads
 * DownloadManager rows, pushes status and percent into the linked database record and a
 * LiveEventBus channel, and sends successful rows to cancelDownload for the type-specific
 * finishing task. tasks, cancelledIds and finishedIds are changed under the service's own monitor,
 * and the service stops itself once tasks is empty.
 */
package ltd.finelink.chat.service

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.compat.registerReceiverCompat
import app.context.getAppContext
import app.database.AppContainer
import app.download2.DownloadInfo2
import app.download2.FileDownloader
import app.download2.ExtractFeatureZip
import app.download2.FinishLlmDownload
import app.download2.FinishSpeakerDownload
import app.download2.FinishTtsDownload
import app.download2.IoTask
import app.download2.Live2dModelDownloader
import app.download2.RegisterDownloadId
import app.download2.StoreDownloadLoop
import app.download2.SttPackageExtractor
import app.download2.TaskCallback
import app.extensions.gPrefBoolean
import app.log.Logger2
import app.notifier.Live2DBuilder
import app.support.Md5Utils
import app.support.ToastUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseService
import java.io.File

class StoreDownloadService : BaseService() {

    /**
     * Group key shared by the foreground summary notification and every per-task progress
     * notification, so the progress notifications stack under that one summary.
     */
    val downloadGroupKey = getAppContext().packageName + ".download"
    /**
     * Live downloads, keyed by the DownloadManager id when systemDownload is on or by the
     * currentTimeMillis value taken at start when it is off. An empty map makes refreshDownloads
     * and the "stop" branch stop the service.
     */
    @JvmField val tasks = HashMap<Long, DownloadInfo2>()
    /**
     * Ids in this set are treated as cancelled. cancelDownload only drops them from tasks, the
     * "stop" branch skips the DownloadManager and notification removal for them, and
     * refreshDownloads purges them from tasks when systemDownload is off.
     */
    @JvmField val cancelledIds = HashSet<Long>()
    /**
     * Ids of failed downloads (systemDownload off); the next refresh drops them from tasks, and
     * their failed notification's tap starts them again.
     */
    @JvmField val pendingNotifyIds = HashSet<Long>()
    /**
     * The single StoreDownloadLoop coroutine. "start" launches it only while this is still null,
     * so later starts leave the first loop running.
     */
    var downloadJob: Job? = null
    /**
     * Per-task notification ids, counting up by one from 10000, so they never reach the foreground
     * summary id 106.
     */
    private var nextNotificationId = 10000
    /**
     * Ids listed here are removed from tasks, and from this set, at the end of their next
     * updateProgress call.
     */
    @JvmField val finishedIds = HashSet<Long>()
    /**
     * Posts the ongoing group-summary notification under id 106, which keeps the service in the
     * foreground while downloads are tracked.
     */
    override fun showForegroundNotification() {
        val notification = NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setSubText(getString(R.string.action_download))
            .setGroup(downloadGroupKey)
            .setGroupSummary(true)
            .setOngoing(true)
            .build()
        startForeground(106, notification)
    }
    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE, so each finished system download
     * triggers a refresh of every task, not just the one that completed.
     */
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshDownloads()
        }

    }
    /**
     * These directories are resolved from their IoTask values only on the first read of .value.
     * showFailedNotification reads downloadDirectory.
     */
    @JvmField val ttsVoiceDir = lazy(IoTask.SPEAKER) as Lazy<File>
    @JvmField val ttsModelDir = lazy(IoTask.MODEL) as Lazy<File>
    @JvmField val llmModelDir = lazy(IoTask.LIVE2D) as Lazy<File>
    @JvmField val live2dModelDir = lazy(IoTask.COVER) as Lazy<File>
    @JvmField val downloadDirectory = lazy(IoTask.DOWNLOAD_CACHE) as Lazy<File>
    @JvmField val featureDir = lazy(IoTask.FEATURE) as Lazy<File>

    /**
     * Downloads [url] into a cache file named after the url's hash, keeping its extension.
     */
    fun downloadToCache(url: String?, callback: (String) -> Unit) {
        // A null url is ignored, and callback is never called for it.
        if (url != null) {
            // The same url always yields the same cacheName, so repeated requests for one url name
            // the same cache file.
            var cacheName = Md5Utils.digestString(url)
            // Keeps the suffix from the last '.' after the last '/', so anything after it, such
            // as a query, is kept too. For "a/b.zip" the name is the hash plus ".zip".
            if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
                cacheName += url.substring(url.lastIndexOf("."))
            }
            // The url is passed twice, together with the derived cache name and the callback that
            // receives the result path.
            runTask(FileDownloader(this, cacheName, callback, url, url))
        }
    }

    /**
     * Locks on this, the same monitor that onStartCommand and cancelDownload take, so a refresh
     * from the receiver cannot interleave with edits to tasks. The lock is reentrant, so "start"
     * can call in while it already holds the lock.
     */
    @Synchronized
    fun refreshDownloads() {
        // With nothing left to track, the service stops instead of querying.
        if (tasks.isEmpty()) {
            stopSelf()
            return
        }
        // Without system downloads there is nothing to query. This branch only purges cancelled
        // and failed ids.
        if (!getAppContext().gPrefBoolean("systemDownload", false)) {
            cancelledIds.forEach {
                tasks.remove(it)
            }
            pendingNotifyIds.forEach {
                tasks.remove(it)
            }
            // Cleared here so each failed id is purged from tasks only once.
            pendingNotifyIds.clear()
            return
        }

        // Only this service's own ids are queried, passed as one vararg filter built from the
        // current keys.
        val query = DownloadManager.Query().setFilterById(*tasks.keys.toLongArray())

        val cursor = (getAppContext().getSystemService(DOWNLOAD_SERVICE) as DownloadManager).query(query)
        cursor.use {
            // An empty cursor leaves every task, notification and record unchanged.
            if (it.moveToFirst()) {
                // Column indexes are looked up once and reused for every row.
                val idIndex = it.getColumnIndex(DownloadManager.COLUMN_ID)
                val downloadedSoFarIndex = it.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalBytesIndex = it.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val statusIndex = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                do {
                    val id = it.getLong(idIndex)
                    val downloadedSoFar = it.getLong(downloadedSoFarIndex)
                    val totalBytes = it.getLong(totalBytesIndex)
                    val status = it.getInt(statusIndex)
                    val statusText = when (status) {
                        DownloadManager.STATUS_FAILED -> {
                            // A failed row sets status 0 on the linked record but stays in tasks,
                            // so each later refresh reads it again.
                            updateDownloadStatus(0, id)
                            getString(R.string.download_failed)
                        }

                        DownloadManager.STATUS_SUCCESSFUL -> {
                            // Marks the task complete before cancelDownload starts its finishing
                            // step. The task stays in tasks, so a later "start" for the same url
                            // finds it complete and reruns that step.
                            tasks[id]!!.complete = true
                            cancelDownload(id)
                            getString(R.string.download_success)
                        }

                        // A paused row changes only the notification text; the record's status is
                        // left as it is.
                        DownloadManager.STATUS_PAUSED -> {
                            getString(R.string.download_paused)
                        }

                        DownloadManager.STATUS_PENDING -> {
                            // Pending and running rows both set status 1 on the linked record.
                            updateDownloadStatus(1, id)
                            getString(R.string.download_pending)
                        }

                        DownloadManager.STATUS_RUNNING -> {
                            updateDownloadStatus(1, id)
                            getString(R.string.download_running)
                        }


                        else -> getString(R.string.download_error)
                    }

                    // Looked up again because cancelDownload in the successful branch may already
                    // have removed the id from tasks.
                    val task = tasks[id]
                    if (task != null) {
                        // Scales bytes down to fit an Int for the notification. For example,
                        // 3,000,000,000 bytes gives 3,000,000,000 / 2,147,483,647 + 1 = 2, so the
                        // bar max becomes 1,500,000,000. Totals below Int.MAX_VALUE, and an
                        // unknown total of -1, keep a scale of 1.
                        val scale = totalBytes / Int.MAX_VALUE + 1
                        showProgressNotification(
                            id,
                            task.notificationId,
                            "${task.fileName} $statusText",
                            (totalBytes / scale).toInt(),
                            (downloadedSoFar / scale).toInt(),
                            task.startTime
                        )
                        // Skips unknown (-1) and empty totals. The multiplication happens in Long before
                        // dividing: 512 of 2048 bytes gives 100*512/2048 = 25.
                        if (totalBytes > 0 && downloadedSoFar <= totalBytes) {
                            updateProgress(task, (100 * downloadedSoFar / totalBytes).toInt())
                        }
                    }
                } while (it.moveToNext())
            }
        }
    }

    /**
     * Writes status i to the record that task types 1 to 4 link to by referId, and saves it only
     * when the value changed. The record is posted on that type's LiveEventBus channel either way,
     * so observers refresh. Ids not in tasks, types 5 and 6, and missing records do nothing.
     */
    fun updateDownloadStatus(i: Int,id:Long){
        val task = tasks[id] ?: return
        val referId = task.referId
        val type = task.type
        if(type==1){
            val voice = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(referId)
            if(voice!=null) {
                if (voice.status != i) {
                    voice.status = i
                    AppContainer.getDatabase().ttsSpeakerDao().updateSpeakers(voice)
                }
                LiveEventBus.get<Any>("upVoiceDownload").post(voice)
            }

        }
        if(type==2){
            val model = AppContainer.getDatabase().localTtsDao().findById(referId)
            if(model!=null) {
                if (model.status != i) {
                    model.status = i
                    AppContainer.getDatabase().localTtsDao().update(model)
                }
                LiveEventBus.get<Any>("upModelDownload").post(model)
            }

        }
        if(type==3){
            val model = AppContainer.getDatabase().llmDao().findById(referId)
            if(model!=null) {
                if (model.status != i) {
                    model.status = i
                    AppContainer.getDatabase().llmDao().update(model)
                }
                LiveEventBus.get<Any>("upLLMDownload").post(model)
            }

        }
        if(type==4){
            val model = AppContainer.getDatabase().live2dModelDao().getById(referId)
            if(model!=null) {
                if (model.status != i) {
                    model.status = i
                    AppContainer.getDatabase().live2dModelDao().update(model)
                }
                LiveEventBus.get<Any>("upLive2dDownload").post(model)
            }
        }
    }

    /**
     * For types 1 to 4, progress is saved only while the record is not marked downloaded and the
     * new value is higher, so a lower percent from a later refresh never moves it back. Type 5 has
     * no record and only posts the percent as a string. Type 6 writes any value while the record
     * is not downloaded. Records are posted even when unchanged.
     */
    fun updateProgress(task: DownloadInfo2, progress: Int) {
        val type = task.type
        val referId = task.referId
        if (type == 1) {
            val voice = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(referId)
            if (voice != null) {
                if (!voice.download && voice.progress < progress) {
                    voice.progress = progress
                    AppContainer.getDatabase().ttsSpeakerDao().updateSpeakers(voice)
                }
                LiveEventBus.get<Any>("upVoiceDownload").post(voice)
            }
        } else if (type == 2) {
            val model = AppContainer.getDatabase().localTtsDao().findById(referId)
            if (model != null) {
                if (!model.download && model.progress < progress) {
                    model.progress = progress
                    AppContainer.getDatabase().localTtsDao().update(model)
                }
                LiveEventBus.get<Any>("upModelDownload").post(model)
            }
        } else if (type == 3) {
            val model = AppContainer.getDatabase().llmDao().findById(referId)
            if (model != null) {
                if (!model.download && model.progress < progress) {
                    model.progress = progress
                    AppContainer.getDatabase().llmDao().update(model)
                }
                LiveEventBus.get<Any>("upLLMDownload").post(model)
            }
        } else if (type == 4) {
            val model = AppContainer.getDatabase().live2dModelDao().getById(referId)
            if (model != null) {
                if (!model.download && model.progress < progress) {
                    model.progress = progress
                    AppContainer.getDatabase().live2dModelDao().update(model)
                }
                LiveEventBus.get<Any>("upLive2dDownload").post(model)
            }
        } else if (type == 5) {
            val progressStr = progress.toString()
            LiveEventBus.get<Any>("upSttDownload").post(progressStr)
        }else if (type == 6) {
            val feature = AppContainer.getDatabase().extFeatureDao().findById(referId)
            if (feature != null) {
                if (!feature.download) {
                    feature.progress = progress
                    AppContainer.getDatabase().extFeatureDao().update(feature)
                }
                LiveEventBus.get<Any>("upFeatureDownload").post(feature)
            }
        }
        // Removal of a finished task happens here: an id placed in finishedIds leaves tasks at the
        // end of its next progress update.
        if (finishedIds.contains(task.id)) {
            tasks.remove(task.id)
            finishedIds.remove(task.id)
        }
    }

    /**
     * Posts or replaces the per-task notification under notificationId. Tapping it sends action
     * "play", and swiping it away sends "stop"; both carry the download id back to this service.
     */
    fun showProgressNotification(
        id: Long,
        notificationId: Int,
        fileName: String,
        totalSize: Int,
        downloadedSize: Int,
        whenTime: Long
    ) {
        val notification = NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setSubText(getString(R.string.action_download))
            .setContentTitle(fileName)
            .setContentIntent(
                PendingIntent.getService(
                    this, id.toInt(),
                    Intent(this, StoreDownloadService::class.java).apply {
                        action = "play"
                        putExtra("downloadId", id)
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setDeleteIntent(
                PendingIntent.getService(
                    this, id.toInt(),
                    Intent(this, StoreDownloadService::class.java).apply {
                        // Both PendingIntents use request code id.toInt() but differ in action, so
                        // Android keeps them as separate intents. FLAG_UPDATE_CURRENT swaps in the
                        // newest extras.
                        action = "stop"
                        putExtra("downloadId", id)
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setGroup(downloadGroupKey)
            .setWhen(whenTime)
        // A finished or unknown-size download gets no bar and shows only the status text. For
        // example, a total of -1 is never larger than the downloaded size.
        if (downloadedSize < totalSize) {
            notification.setProgress(totalSize, downloadedSize, false)
        }
        val notificationManager = getAppContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification.build())
    }


    override fun onCreate() {
        super.onCreate()
        // 注册下载完成的接收器
        registerReceiverCompat(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; after this, completion broadcasts no longer
        // trigger refreshes.
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Handles "stop" and "start". Any other action, including a null intent, only returns the base
     * result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 处理下载引用
        val action = intent?.action
        when (action) {
            "stop" -> {
                // A missing extra reads as 0.
                val downloadId = intent.getLongExtra("downloadId", 0)
                // Same monitor as refreshDownloads and cancelDownload, so tasks and cancelledIds
                // change together as one step.
                synchronized(this) {
                    if (!cancelledIds.contains(downloadId)) {
                        val downloadManager = getAppContext().getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        downloadManager.remove(downloadId)
                        val notificationManager = getAppContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(downloadId.toInt())
                    }
                    tasks.remove(downloadId)
                    // The id leaves cancelledIds as well, so the set holds no id that is gone from
                    // tasks.
                    cancelledIds.remove(downloadId)
                    if (tasks.isEmpty() ) {
                        stopSelf()
                    }
                    return super.onStartCommand(intent, flags, startId)
                }
            }

            "start" -> {
                val url = intent.getStringExtra("url")
                val fileName = intent.getStringExtra("fileName")
                val type = intent.getIntExtra("type", 0)
                val referId = intent.getLongExtra("referId", 0)
                synchronized(this) {
                    // Without both extras nothing can be downloaded, and the service stops only if
                    // it has nothing else to track.
                    if (url == null || fileName == null) {
                        if (tasks.isEmpty()) {
                            stopSelf()
                        }
                        return super.onStartCommand(intent, flags, startId)
                    }
                    // A url already in tasks is never started a second time, whatever fileName,
                    // type or referId the intent carries.
                    for (task in tasks.values) {
                        if (task.url == url) {
                            ToastUtil.show(this, "已在下载列表")
                            for (t in tasks.values) {
                                // A matching task that already completed reruns its finishing step
                                // through cancelDownload.
                                if (t.url == url && t.complete) {
                                    cancelDownload(t.id)
                                }
                            }
                            return super.onStartCommand(intent, flags, startId)
                        }
                    }
                    if (!getAppContext().gPrefBoolean("systemDownload", false)) {
                        // With system downloads off, the current time in milliseconds serves as
                        // both the task id and its key.
                        val newNotificationId = System.currentTimeMillis()
                        tasks[newNotificationId] = DownloadInfo2(
                            newNotificationId,
                            url,
                            fileName,
                            type,
                            referId,
                            nextNotificationId++
                        )
                        // Posts the task's notification right away. showFailedNotification also
                        // removes this id from pendingNotifyIds.
                        showFailedNotification(tasks[newNotificationId]!!)
                        // The loop runs in the service's lifecycleScope, so it ends with the
                        // service. It is launched only when no job was stored yet.
                        if(downloadJob==null) {
                            downloadJob?.cancel()
                            downloadJob = lifecycleScope.launch { StoreDownloadLoop(this@StoreDownloadService).run(this) }
                        }
                    } else {
                        // Any exception from parsing, enqueueing or the first refresh is caught
                        // here and reported rather than rethrown.
                        val error = runCatching {
                            val request = DownloadManager.Request(Uri.parse(url)).apply {
                                // The system's own notification is hidden, since refreshDownloads
                                // posts this service's progress notification instead.
                                setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                                // Saves the file under the app's external-files Downloads
                                // directory, using fileName as the file name.
                                setDestinationInExternalFilesDir(this@StoreDownloadService, Environment.DIRECTORY_DOWNLOADS, fileName)
                            }
                            val downloadManager = getAppContext().getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                            val newDownloadId = downloadManager.enqueue(request)
                            tasks[newDownloadId] = DownloadInfo2(
                                newDownloadId,
                                url,
                                fileName,
                                type,
                                referId,
                                nextNotificationId++
                            )
                            // Refreshes at once so the new task gets its notification and status
                            // before any completion broadcast arrives.
                            refreshDownloads()
                            if(downloadJob==null) {
                                downloadJob?.cancel()
                                downloadJob = lifecycleScope.launch { StoreDownloadLoop(this@StoreDownloadService).run(this) }
                            }
                        }.exceptionOrNull()
                        if (error != null) {
                            error.printStackTrace()
                            // A SecurityException gets the storage-permission message; any other
                            // error shows its localized message.
                            val message = when (error) {
                                is SecurityException -> {
                                    "下载出错,没有存储权限"
                                }
                                else -> {
                                    "下载出错,${error.localizedMessage}"
                                }
                            }
                            ToastUtil.show(this, message)
                            Logger2.log(message, error, false)
                            // Refreshing after a failure stops the service when tasks is empty.
                            refreshDownloads()
                        }
                    }
                    return super.onStartCommand(intent, flags, startId)
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Starts the finishing step for the task's type, 1 to 6, through runTask, each with a
     * RegisterDownloadId listener carrying its own trailing number. An id in cancelledIds is only
     * dropped from tasks, and an unknown type or id does nothing. Otherwise the task stays in
     * tasks.
     */
    @Synchronized
    fun cancelDownload(id: Long) {
        if (cancelledIds.contains(id)) {
            tasks.remove(id)
            return
        }
        val fileName = tasks[id]?.fileName
        // An id no longer in tasks does nothing.
        val task = tasks[id] ?: return
        if (task.type == 1) {
            runTask(FinishSpeakerDownload(fileName, null, task,this)).addOnCompleteListener(RegisterDownloadId(this,id, null,2))
        }
        if (task.type == 2) {
            runTask(FinishTtsDownload(fileName, null, task,this)).addOnCompleteListener(RegisterDownloadId(this,id, null,3))
        }
        if (task.type == 3) {
            runTask(FinishLlmDownload(fileName, null, task,this)).addOnCompleteListener(RegisterDownloadId(this,id, null,4))
        }
        if (task.type == 4) {
            runTask(Live2dModelDownloader(fileName, null, task,this)).addOnCompleteListener(
                RegisterDownloadId(this,id, null,5))
        }
        if (task.type == 5) {
            // Type 5 passes only the file name to its extractor, not the task.
            runTask(SttPackageExtractor(this,fileName, null)).addOnCompleteListener(RegisterDownloadId(this,id, null,0))
        }
        if (task.type == 6) {
            runTask(ExtractFeatureZip(fileName, null,task,this)).addOnCompleteListener(RegisterDownloadId(this,id, null,1))
        }
    }


    /**
     * Downloads the task into the file in downloadDirectory under a notification that turns into
     * the failed one on an error; its tap sends "start" for the task again. TaskCallback handles
     * the follow-up.
     */
    fun showFailedNotification(task: DownloadInfo2) {
        // The request code is task.url.hashCode(), so every notification for one url shares a
        // PendingIntent. Tapping it sends "start" with the task's extras, which onStartCommand
        // skips as a duplicate while that url is still in tasks.
        val autoInstall = Live2DBuilder(0, applicationContext, task.url)
            .setTitle(resources.getString(R.string.download_m_failed))
            .setContentText("${task.fileName} ${getString(R.string.action_download)}")
            .setAutoCancel(false)
            .setContentUri(Uri.fromFile(File(downloadDirectory.value, task.fileName)))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(
                PendingIntent.getService(
                    this, task.url.hashCode(),
                    Intent(this, StoreDownloadService::class.java).apply {
                        action = "start"
                        putExtra("url", task.url)
                        putExtra("fileName", task.fileName)
                        putExtra("type", task.type)
                        putExtra("referId", task.referId)
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setCallback(TaskCallback(this, task,1))
        autoInstall.show()
        // With the id gone from pendingNotifyIds, the next refresh with systemDownload off no
        // longer purges this task from tasks.
        pendingNotifyIds.remove(task.id)
    }


    companion object {
        /** Downloads url into the cache (downloadToCache) and hands the file's path to callback. */
        @JvmStatic
        fun downloadFile(service: StoreDownloadService, url: String?, callback: (String) -> Unit) =
            service.downloadToCache(url, callback)
    }
}
