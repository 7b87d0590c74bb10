package app.login2

import app.context.getAppContext
import app.database.AppContainer
import app.flow.collect.executeForResult
import app.flow.collect.postJson
import app.http.httpClient
import app.support.DiskCache
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo

// 距上次登录未超过 7000000 毫秒时直接刷新积分，否则先重新登录
suspend fun UserViewModel.loginAction(baseUrl: String, userInfo: UserInfo): Unit? {
    // Fresh when the last login lies within the past 7000000 ms, boundary included. A login
    // 6999999 ms ago gives a non-negative difference, so only points are refreshed.
    return if (userInfo.lastLoginTime - (System.currentTimeMillis() - 7000000) >= 0) {
        refreshUserPoints(baseUrl, userInfo)
    } else {
        val parameters = mapOf(
            "login" to userInfo.userName,
            "verify" to userInfo.password
        )
        val loginResult =
            httpClient.executeForResult(0) {
                val url = baseUrl + loginPath
                url(url)
                postJson(JsonHolder.gson().toJson(parameters))
            }
        // A missing body ends the call with null and no toast.
        loginResult.body?.let { body ->
            val userInfoRespone =
                JsonHolder.gson().fromJson(body, ServerRespone::class.java)
            // Any code but 200 only shows a toast; nothing is stored and points are not refreshed.
            if (userInfoRespone.code != 200) {
                ToastUtil.showToast(getAppContext(), R.string.unknown_error)
            } else {
                val newUserInfo = JsonHolder.gson().fromJson(
                    JsonHolder.gson().toJson(userInfoRespone.data!!["user"]),
                    UserInfo::class.java
                )
                // The stored password is carried over so the next re-login can reuse it, and the
                // new timestamp restarts the 7000000 ms window.
                newUserInfo.password = userInfo.password
                newUserInfo.lastLoginTime = System.currentTimeMillis()
                newUserInfo.token = userInfoRespone.data!!["token"].toString()
                // A scheme-relative avatar such as "//host/a.png" gets an https prefix.
                if (newUserInfo.avatar != null && newUserInfo.avatar!!.startsWith("//")) {
                    newUserInfo.avatar = "https:" + newUserInfo.avatar
                }
                AppContainer.instance().userInfoDao().insertUserInfos(newUserInfo)
                DiskCache.get().put("official_token", newUserInfo.token!!)
                refreshUserPoints(baseUrl, newUserInfo)
            }
        }
    }
}
