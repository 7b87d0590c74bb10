/*
 * Holds the state a browser screen needs for one page: the target URL, request headers, an
 * optional POST body, and a token with its expiry. SourceLoadCoroutine fills this state through
 * initData. Image saving and loading run through the base class's execute, and results are logged
 * under the "webView" tag.
 */
package app.browser

import android.app.Application
import android.util.Base64
import android.util.Log
import android.webkit.URLUtil
import app.http.newCallResponseBody
import app.http.okHttpClient
import app.support.DiskCache
import app.ui.BaseViewModel
import android.content.Intent
import java.io.File

class BrowserViewModel(application: Application) : BaseViewModel(application) {

    var verificationEnabled = false
    var tokenExpiry: Long? = null // 可空类型
    var url = ""
    /**
     * The map starts with a fixed User-Agent, and SourceLoadCoroutine's putAll of the parsed
     * headers overrides any key with the same name.
     */
    val headers = hashMapOf(
        "User-Agent" to "IChat"
    )

    var token =
        DiskCache.get().getString("official_token")
    var body: String? = null

    fun saveImage(imgUrl: String?, path: String) {
        if (imgUrl == null) return
        execute {
            SaveFileCoroutine(
                this@BrowserViewModel,
                imgUrl,
                path
            )
        }.onError {
            Log.e("webView", it.localizedMessage, it)
        }.onSuccess {
            Log.d("webView", "saved $path")
        }
    }

    //用户头像缓存目录
    val cacheDir by lazy { CoverDirectoryProvider.INSTANCE.invoke() as File }

    suspend fun loadBytes(url: String): ByteArray? {
        // Any string that is not a valid URL is treated as inline data, and the text after its
        // first comma, up to any second comma, is Base64-decoded.
        return if (!URLUtil.isValidUrl(url)) {
            val arr = url.split(",").toTypedArray()
            Base64.decode(arr[1], Base64.DEFAULT)
        } else {
            val response = okHttpClient.newCallResponseBody(0) { url(url) }
            response.bytes()
        }
    }

    fun initData(intent: Intent, success: () -> Unit) {
        execute {
            SourceLoadCoroutine(intent, this@BrowserViewModel)
        }.onSuccess {
            success.invoke()
        }
    }
}
