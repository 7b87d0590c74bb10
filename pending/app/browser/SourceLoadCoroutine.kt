package app.browser

import android.content.Intent
import android.util.Log
import app.config.UrlConfig
import app.database.AppContainer
import app.http.newCallStrResponse
import app.http.okHttpClient
import app.support.CharacterNotFoundException
import app.support.JsonHolder
import app.ui.AppRuntimeState
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.browser.AnalyzeUrl
import okhttp3.FormBody

suspend fun SourceLoadCoroutine(intent: Intent, viewModel: BrowserViewModel): Unit? {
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
            if (userInfo.lastLoginTime - (System.currentTimeMillis() - 7200_000L) >= 0) {
                viewModel.token = userInfo.token
                viewModel.tokenExpiry = userInfo.lastLoginTime + 7200_000L
            } else {
                val loginParams = linkedMapOf(
                    "login" to userInfo.userName,
                    "verify" to userInfo.password
                )
                val response = okHttpClient.newCallStrResponse(0) {
                    url(refreshUrl)
                    val form = FormBody.Builder()
                    loginParams.forEach { (key, value) -> form.add(key, value.orEmpty()) }
                    post(form.build())
                }
                val u = response.content ?: return null
                Log.d("webView", "refresh token")
                val serverRespone = JsonHolder.getGson().fromJson(u, ServerRespone::class.java)
                if (serverRespone.code == 200) {
                    //用于登录成功的信息存储
                    val info =
                        JsonHolder.getGson()
                            .fromJson(JsonHolder.getGson().toJson(serverRespone.data!!["user"]), UserInfo::class.java)
                    info.password = userInfo.password
                    info.lastLoginTime = System.currentTimeMillis()//记录这次登录成功的时间
                    info.token = serverRespone.data!!["token"].toString()
                    // 将双斜杠格式转为https协议
                    if (info.avatar != null && info.avatar!!.startsWith("//")) {
                        info.avatar = "https:" + info.avatar
                    }
                    AppContainer.getDatabase().userInfoDao().insertUserInfos(info)
                    viewModel.token = info.token
                    viewModel.tokenExpiry = info.lastLoginTime + 7200_000L
                    val cache = AppHelper.getCache(15)
                    cache.put("official_token", viewModel.token!!)
                }
            }
            return Unit
        }
        return null
}
