package app.download

import android.webkit.URLUtil
import app.context.getAppContext
import app.database.AppContainer
import app.flow.collect.executeForBody
import app.http.okHttpClient
import app.lazy.LazyFactory
import app.support.AudioFileStore
import app.support.Md5Utils
import app.support.ToastUtil
import app.util.PathUtils
import ltd.finelink.chat.data.entities.Character
import java.io.File

class AvatarDownloadJob(
    private val json: String,
    private val viewModel: ResourceImportViewModel
) {
    suspend fun run() {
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
        val filePath = "${viewModel.avatarDir.value.absolutePath}${File.separator}${fileName}" // 头像保存路径
        if (PathUtils.exists(filePath)) { // 头像已存在 更新 avatar
            character.avatar = filePath
            AppContainer.get().characterDao().update(character)
            return
        }
        if (!URLUtil.isValidUrl(avatarUrl)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        val bytes = okHttpClient.executeForBody(0) { url(avatarUrl) }.bytes()
        if (bytes != null) {
            // 保存到本地
            val saveFile = AudioFileStore.fileFor(filePath)
            LazyFactory.writeBytes(saveFile, bytes)
            // 更新 avatar
            character.avatar = filePath
            AppContainer.get().characterDao().update(character)
        } else {
            ToastUtil.show(getAppContext(), 2131886277)
        }
    }
}
