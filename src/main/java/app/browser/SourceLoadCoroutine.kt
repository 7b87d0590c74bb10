/*
 * Copies the page parameters from the launching Intent into the view model. AnalyzeUrl parses the
 * URL using UrlConfig's headers, and for a POST URL the response text is fetched right away and
 * kept as the body. When an "api" extra is present, the current user's token is either reused or
 * refreshed. The function returns Unit only when a token was set; it returns null when there is no
 * "api" extra, no stored user, or the refresh fails.
 */
package app.browser

import android.content.Intent
import android.util.Log
import app.config.UrlConfig
import app.database.AppContainer
import app.exception.CharacterNotFoundException
import app.login.refreshLogin
import app.runtime.AppRuntimeState
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.browser.AnalyzeUrl

suspend fun SourceLoadCoroutine(intent: Intent, viewModel: BrowserViewModel): Unit? {
        // A missing url extra throws here, so nothing is copied into the view model.
        val url = intent.getStringExtra("url") ?: throw CharacterNotFoundException("url不能为空")
        val refreshUrl = intent.getStringExtra("api")
        val sourceOrigin = intent.getStringExtra("sourceOrigin")
        val verificationResultKey = (sourceOrigin ?: "") + "_verificationResult"
        viewModel.verificationEnabled = intent.getBooleanExtra("sourceVerificationEnable", false)
        val analyzeUrl = AnalyzeUrl(
            mUrl = url,
            headerMapF = UrlConfig.getHeaders(url)
        )
        viewModel.url = analyzeUrl.url
        viewModel.headers.putAll(analyzeUrl.headerMap)
        if (analyzeUrl.isPost) {
            viewModel.body =
                analyzeUrl.getStrResponseAwait(useWebView = false).content
        }
        if (refreshUrl != null) {
            val dao = AppContainer.getDatabase().userInfoDao()
            val userInfo: UserInfo? = dao.getUserInfoById(AppRuntimeState.currentUserId())
            if (userInfo == null) return null
            Log.d("webView", "last login time ${userInfo.lastLoginTime}, current time ${System.currentTimeMillis()}")
            // The stored token is kept while the last login is within the past 7,200,000 ms. For
            // example, a login at 1,000,000 checked at 8,000,000 gives 1,000,000 − 800,000 =
            // 200,000 ≥ 0, so the token is reused with its expiry at 8,200,000.
            if (userInfo.lastLoginTime - (System.currentTimeMillis() - 7200_000L) >= 0) {
                viewModel.token = userInfo.token
                viewModel.tokenExpiry = userInfo.lastLoginTime + 7200_000L
            } else {
                Log.d("webView", "refresh token")
                // A null result from refreshLogin ends the load with null and leaves the
                // disk-cached token in place.
                val info = refreshLogin(refreshUrl, userInfo) ?: return null
                viewModel.token = info.token
                viewModel.tokenExpiry = info.lastLoginTime + 7200_000L
            }
            return Unit
        }
        return null
}
