package app.download2

import android.webkit.URLUtil
import app.blocks.RequestBlock
import app.files.PathUtils
import app.http.HttpRequests
import app.net.HttpClients
import app.refs.MutableRef
import app.support.AudioFileStore
import app.util.LazyFactory
import java.io.File
import ltd.finelink.chat.service.StoreDownloadService

class FileDownloader(
    private val service: StoreDownloadService,
    private val request: MutableRef,
    private val callback: (String) -> Unit,
    private val url: String,
    private val agent: String,
) {
    suspend fun run() {
        val fileFullPath = service.live2dModelDir.value.absolutePath + File.separator + request.element
        // Canonical paths resolve ".." and links. Names that leave the model directory, or name
        // the directory itself, are dropped without a callback.
        if (!isInsideModelDir(fileFullPath)) {
            return
        }
        // An existing file is reported without downloading again.
        if (PathUtils.fileExists(fileFullPath)) {
            return (callback(fileFullPath))
        }
        // An invalid url ends silently, with no callback.
        if (!URLUtil.isValidUrl(url)) {
            return
        }

        // When no bytes come back, nothing is written and the callback is not called.
        HttpRequests.execute(HttpClients.client(), 0, RequestBlock(agent, 27)).bytes()?.also {
            LazyFactory.writeBytes(AudioFileStore.getFile(fileFullPath), it)
            callback(fileFullPath)
        }
    }

    private fun isInsideModelDir(path: String): Boolean {
        val baseDir = service.live2dModelDir.value.canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(baseDir.path + File.separator)
    }
}
