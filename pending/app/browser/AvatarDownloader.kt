package app.browser

import android.webkit.URLUtil
import app.context.AppContext
import app.database.AppContainer
import app.http.newCallResponseBody
import app.http.okHttpClient
import app.support.FileStore
import app.support.Md5Utils
import app.support.PathUtils
import app.support.ToastUtil
import java.io.File
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Character

suspend fun AvatarDownloader(characterJson: String, viewModel: BrowserViewModel) {

        val characterData = Character.fromJson(characterJson).getOrThrow()
        val decodeurl = characterData.avatar
        if (decodeurl == null) {
            ToastUtil.show(AppContext.get(), R.string.wrong_img_url)

            return
        }
        var fileName = Md5Utils.md5Encode(decodeurl)
        if (decodeurl.lastIndexOf(".") != -1) {
            fileName +=
                decodeurl.substring(decodeurl.lastIndexOf("."))
        }
        val path = viewModel.cacheDir.absolutePath + File.separator + fileName
        if (PathUtils.exists(path)) {
            //cache hit
            characterData.avatar = path
            AppContainer.getDatabase().characterDao().insertCharacter(characterData)
            return
        }
        if (!URLUtil.isValidUrl(decodeurl)) {
            ToastUtil.show(AppContext.get(), R.string.wrong_img_url)

            return
        }
        val responseBody = okHttpClient.newCallResponseBody(0) { url(decodeurl) }
        val bitmapBytes = responseBody.bytes()
        if (bitmapBytes != null) {
            FileStore.createFileAtPath(path).writeBytes(bitmapBytes)
            characterData.avatar = path
            AppContainer.getDatabase().characterDao().insertCharacter(characterData)
        } else {
            ToastUtil.show(AppContext.get(), R.string.wrong_img_url)

            return
        }
}
