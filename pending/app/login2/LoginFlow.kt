package app.login2

import app.context.getAppContext
import app.database.AppContainer
import app.flow.collect.executeForResult
import app.flow.collect.postJson
import app.http.httpClient
import app.runtime.AppRuntimeState
import app.support.DiskCache
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo

/**
 * Returns null when no stored user exists or a response has no body. Returns Unit after a toast
 * for a non-200 code. Otherwise it returns the callback's result, which is null without a
 * callback.
 */
suspend fun ConversationEntity.loginFlow(
    remark: String,
    baseUrl: String,
    callback: (() -> Unit)?
): Unit? {
    // 距上次登录超过 7000000 毫秒时先重新登录再提交
    val user = AppContainer.instance().userInfoDao().getUserInfoById(
        AppRuntimeState.currentUserId()
    ) ?: return null
    // Built from the stored record before any re-login, so the userId sent is always the stored
    // one.
    val parameters = mapOf(
        "userId" to user.id,
        "remark" to remark
    )
    // Same 7000000 ms window as loginAction. Inside it the request goes straight out without
    // logging in again.
    val result = if (user.lastLoginTime - (System.currentTimeMillis() - 7000000) >= 0) {
        httpClient.executeForResult(0) {
            url(baseUrl + balancePath)
            postJson(JsonHolder.gson().toJson(parameters))
        }
    } else {
        val loginParameters = mapOf(
            "login" to user.userName,
            "verify" to user.password
        )
        val loginResult =
            httpClient.executeForResult(0) {
                url(baseUrl + loginPath)
                postJson(JsonHolder.gson().toJson(loginParameters))
            }
        val loginBody = loginResult.body ?: return null
        val userInfoRespone =
            JsonHolder.gson().fromJson(loginBody, ServerRespone::class.java)
        // A failed login stops here with a generic toast, and the remark is never sent.
        if (userInfoRespone.code != 200) {
            ToastUtil.showToast(getAppContext(), R.string.unknown_error)
            return Unit
        }
        val newUserInfo = JsonHolder.gson().fromJson(
            JsonHolder.gson().toJson(userInfoRespone.data!!["user"]),
            UserInfo::class.java
        )
        newUserInfo.password = user.password
        newUserInfo.lastLoginTime = System.currentTimeMillis()
        newUserInfo.token = userInfoRespone.data!!["token"].toString()
        if (newUserInfo.avatar != null && newUserInfo.avatar!!.startsWith("//")) {
            newUserInfo.avatar = "https:" + newUserInfo.avatar
        }
        AppContainer.instance().userInfoDao().insertUserInfos(newUserInfo)
        // The token is cached before the request is sent again, so that request follows the
        // renewed login.
        DiskCache.get().put("official_token", newUserInfo.token!!)
        httpClient.executeForResult(0) {
            url(baseUrl + balancePath)
            postJson(JsonHolder.gson().toJson(parameters))
        }
    }
    val body = result.body ?: return null
    val respone = JsonHolder.gson().fromJson(body, ServerRespone::class.java)
    if (respone.code != 200) {
        // Unlike a login failure, this toast shows the server's own message.
        ToastUtil.showToast(getAppContext(), respone.message)
        return Unit
    }
    return callback?.invoke()
}
