package app.download3

import android.net.Uri

/** What a download reports while it runs. */
interface UrlLoadTask {
    fun onStart()
    fun onProgress(progress: Int)
    fun onComplete(uri: Uri)
    fun onError(e: Exception)
}
