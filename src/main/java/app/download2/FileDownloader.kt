/*
 * Downloads a file into the model directory as a coroutine task. The request name is resolved
 * under that directory. If the file already exists, it is reported through the callback without a
 * fetch. Otherwise a response body from the shared OkHttp client is written to the file.
 */
package app.download2

import android.webkit.URLUtil
import app.http.newCallResponseBody
import app.http.okHttpClient
import kotlinx.coroutines.CoroutineScope
import java.io.File
import ltd.finelink.chat.service.StoreDownloadService

class FileDownloader(
    private val service: StoreDownloadService,
    private val request: String,
    private val callback: (String) -> Unit,
    private val url: String,
    private val agent: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val fileFullPath = service.live2dModelDir.value.absolutePath + File.separator + request
        if (!isInsideModelDir(fileFullPath)) {
            return
        }
        if (File(fileFullPath).exists()) {
            return (callback(fileFullPath))
        }
        if (!URLUtil.isValidUrl(url)) {
            return
        }

        // The body is written to the file, then the callback gets its path.
        okHttpClient.newCallResponseBody(0) { url(agent) }.bytes().also {
            File(fileFullPath).writeBytes(it)
            callback(fileFullPath)
        }
    }

    private fun isInsideModelDir(path: String): Boolean {
        val baseDir = service.live2dModelDir.value.canonicalFile
        val target = File(path).canonicalFile
        // Canonical paths resolve .. segments, and the trailing separator stops a sibling such as
        // /m2 from matching base /m.
        return target.path.startsWith(baseDir.path + File.separator)
    }
}
