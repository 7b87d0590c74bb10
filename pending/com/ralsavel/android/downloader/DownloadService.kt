/*
 * Starts URL download records from intents carrying a "url" extra, and stops itself once the
 * shared DownloadRegistry holds no tasks. The service passes itself to each task through attach.
 * Its onSuccess and onFailure callbacks then decide when to stop.
 */
package com.ralsavel.android.downloader

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import download.DownloadHolder
import download.DownloadRegistry
import app.download3.NotificationRecordHolder
import app.download3.NotificationState
import download.SystemDownloadRunner
import download.UrlLoadTask

/**
 * @Description: 下载服务
 */
class DownloadService : Service(), UrlLoadTask {


    init {
        lazy(DownloadHolder.initializer)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val res = super.onStartCommand(intent, flags, startId)
        // A null intent or a missing url starts nothing and returns the superclass result
        // unchanged.
        val url = intent?.getStringExtra("url") ?: return res
        // A "from" of 2 builds a new foreground task. Any other value, including the -1 default,
        // resumes a registered record.
        if (intent.getIntExtra("from", -1) == 2) {
            val task = NotificationState(applicationContext, url)
            task.attach(this@DownloadService)
            task.foreground = true
            // important: Should download in foreground.
            val record = if (task.type == 1) {
                // A task.type of 1 goes to SystemDownloadRunner, and any other type goes to
                // NotificationRecordHolder.
                SystemDownloadRunner(task)
            } else {
                NotificationRecordHolder(task)
            }
            record.start()
        } else {
            val registry = DownloadRegistry.tasks
            val task = NotificationState(applicationContext, url)
            // The lookup key is a NotificationState built from the url. With no match, nothing
            // starts.
            val record = registry[task]
            record?.task?.attach(this@DownloadService)
            record?.start()
        }
        return res
    }

    override fun onProgress(percent: Int) {}
    override fun onSuccess(apkUri: Uri?) {
        // Stopping only on an empty registry keeps other downloads running.
        if (DownloadRegistry.tasks.isEmpty()) stopSelf()
    }

    override fun onFailure(e: Exception?) {
        if (DownloadRegistry.tasks.isEmpty()) stopSelf()
    }

    override fun onCancelled() {}
}
