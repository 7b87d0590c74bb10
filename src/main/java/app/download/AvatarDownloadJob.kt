/*
 * Downloads the avatar image named in a character's JSON and records the local file path on that
 * character in the database. run parses the character and names the file by the MD5 of the avatar
 * URL plus the URL's extension. It reuses a file already at that path. Otherwise it validates the
 * URL, downloads the bytes, writes them and inserts the character. invoke lets the object be
 * launched as a suspend block on a CoroutineScope.
 */
package app.download

import android.webkit.URLUtil
import app.context.getAppContext
import app.database.AppContainer
import app.http.newCallResponseBody
import app.http.okHttpClient
import app.support.AudioFileStore
import app.support.Md5Utils
import app.support.ToastUtil
import app.util.PathUtils
import ltd.finelink.chat.data.entities.Character
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AvatarDownloadJob(
    private val json: String,
    private val viewModel: ResourceImportViewModel?,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /** The job as the coroutine block the share-code import and the web page's bridge start. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // getOrThrow lets malformed JSON escape run as an exception; every other failure below
        // shows the same message resource and returns.
        val character = Character.fromJson(json).getOrThrow()
        val avatarUrl = character.avatar
        if (avatarUrl == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        val md5FileName = Md5Utils.digestString(avatarUrl)
        val format = if(avatarUrl.lastIndexOf(".") != -1) {
            avatarUrl.substring(avatarUrl.lastIndexOf("."))
        } else {
            ""
        }
        val fileName = md5FileName + format   // MD5文件名+后缀名
        // A passed view model supplies its avatarDir, which resolves to COVER_DIR, the same
        // directory used without one.
        val filePath = "${(viewModel?.avatarDir?.value ?: CacheDirProvider.COVER_DIR.dir).absolutePath}${File.separator}${fileName}" // 头像保存路径
        if (PathUtils.exists(filePath)) { // 头像已存在 更新 avatar
            character.avatar = filePath
            AppContainer.getDatabase().characterDao().insertAll(character)
            return
        }
        if (!URLUtil.isValidUrl(avatarUrl)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // The whole response body is read into memory before the file is created.
        val bytes = okHttpClient.newCallResponseBody(0) { url(avatarUrl) }.bytes()
        if (bytes != null) {
            // 保存到本地
            val saveFile = AudioFileStore.fileFor(filePath)
            saveFile.writeBytes(bytes)
            // 更新 avatar
            character.avatar = filePath
            AppContainer.getDatabase().characterDao().insertAll(character)
        } else {
            ToastUtil.show(getAppContext(), 2131886277)
        }
    }
}
