/*
 * Spends points for the current user by posting its id and a remark to the balance path. When the
 * stored login is older than 7000000 ms, it logs in again first. The user is the database row for
 * AppRuntimeState.currentUserId. LoginFlow wraps the call as a coroutine block for the view
 * model's execute.
 */
package app.login2

import app.context.getAppContext
import app.login.refreshLogin
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.http.postJson
import app.runtime.AppRuntimeState
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Returns null when no user row exists, when the response has no body, or when no callback is
 * given. Returns Unit after a failed re-login or a non-200 code, each shown as a toast. Otherwise
 * it returns the callback's result.
 */
suspend fun UserViewModel.loginFlow(
    remark: String,
    baseUrl: String,
    callback: (() -> Unit)?
): Unit? {
    // 距上次登录超过 7000000 毫秒时先重新登录再提交
    val user = AppContainer.getDatabase().userInfoDao().getUserInfoById(
        AppRuntimeState.currentUserId()
    ) ?: return null
    val parameters = mapOf(
        "userId" to user.id,
        "remark" to remark
    )
    // Fresh means lastLoginTime >= now - 7000000. With now 10000000 and lastLoginTime 4000000,
    // 4000000 - 3000000 = 1000000 >= 0, so the stored token is sent unchanged.
    val result = if (user.lastLoginTime - (System.currentTimeMillis() - 7000000) >= 0) {
        httpClient.newCallStrResponse(0) {
            url(baseUrl + balancePath)
            header("Authorization", user.token.orEmpty())
            postJson(JsonHolder.getGson().toJson(parameters))
        }
    } else {
        // The refreshed token is used only for this post; this function does not write the new
        // user back.
        val newUserInfo = refreshLogin(baseUrl + loginPath, user)
        if (newUserInfo == null) {
            ToastUtil.show(getAppContext(), R.string.unknown_error)
            return Unit
        }
        httpClient.newCallStrResponse(0) {
            url(baseUrl + balancePath)
            header("Authorization", newUserInfo.token!!)
            postJson(JsonHolder.getGson().toJson(parameters))
        }
    }
    val body = result.body ?: return null
    val respone = JsonHolder.getGson().fromJson(body, ServerRespone::class.java)
    if (respone.code != 200) {
        ToastUtil.show(getAppContext(), respone.message)
        return Unit
    }
    return callback?.invoke()
}

/** loginFlow as the coroutine block the voice dialog launches; callback runs after the spend. */
class LoginFlow(val remark: String, val baseUrl: String, val viewModel: UserViewModel, val callback: (() -> Unit)?, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = viewModel.loginFlow(remark, baseUrl, callback)
}
