/*
 * Downloads url to a local file on the IO dispatcher with OkHttp, mirroring progress in a
 * notification. The setters fill a NotificationCompat builder and the fields that show() reads.
 * show() streams the response body to the content uri's path and updates the notification and
 * callback as the percentage moves. Success cancels the notification; any exception replaces it
 * with a failure notice.
 */
package app.notifier

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.coroutines.JobOwner
import app.download3.UrlLoadTask
import app.http.okHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import java.io.File

/**
 * The app's own download of url into the file of the content uri, with its progress in a
 * notification on channel_download; the callback hears start, progress, completion or the error.
 * The title is shown when the download fails; the content intent is the notification's tap.
 */
class Live2DBuilder(private val kind: Int, private val context: Context, private val url: String) {
    private val builder = NotificationCompat.Builder(context, "channel_download")
    /**
     * The id comes from the url, so a second download of the same url reuses and replaces the same
     * notification.
     */
    private val notificationId = url.hashCode()
    private var title: CharSequence? = null
    private var contentText: CharSequence? = null
    private var contentUri: Uri? = null
    private var callback: UrlLoadTask? = null

    fun setTitle(title: CharSequence) = apply { this.title = title }
    /**
     * During the download this text is the notification's title; the failure notice moves it into
     * the content text.
     */
    fun setContentText(text: CharSequence) = apply { contentText = text; builder.setContentTitle(text) }
    fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
    fun setContentUri(uri: Uri) = apply { contentUri = uri }
    fun setPriority(priority: Int) = apply { builder.setPriority(priority) }
    fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }
    fun setContentIntent(intent: PendingIntent) = apply { builder.setContentIntent(intent) }
    fun setCallback(callback: UrlLoadTask) = apply { this.callback = callback }

    fun show() {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        JobOwner.DEFAULT_SCOPE.launch(Dispatchers.IO) {
            // setContentUri must have been called before show() with a uri that has a path; the
            // file is written at that path.
            val file = File(contentUri!!.path!!)
            try {
                // onStart runs inside the try, so an exception from it reaches onError just like a
                // failed download.
                callback?.onStart()
                okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val body = response.body!!
                    val total = body.contentLength()
                    file.parentFile?.mkdirs()
                    var done = 0L
                    var percent = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Percent of bytes written: e.g. 5,242,880 of 10,485,760 gives 50.
                                // An unknown length (-1) keeps it at 0 with an indeterminate bar.
                                val now = if (total > 0) (100 * done / total).toInt() else 0
                                // The notification and onProgress fire only when the whole percent
                                // changes, not once per read.
                                if (now != percent) {
                                    percent = now
                                    builder.setProgress(100, now, total <= 0)
                                    manager.notify(notificationId, builder.build())
                                    callback?.onProgress(now)
                                }
                            }
                        }
                    }
                }
                manager.cancel(notificationId)
                callback?.onComplete(Uri.fromFile(file))
            } catch (e: Exception) {
                // Shows title over the content text and clears the progress bar.
                manager.notify(notificationId, builder.setContentTitle(title).setContentText(contentText).setProgress(0, 0, false).build())
                callback?.onError(e)
            }
        }
    }
}
