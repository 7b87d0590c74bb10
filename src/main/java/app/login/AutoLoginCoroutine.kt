/*
 * Performs an automatic login for a stored user. It picks the stored user or a refreshed one by
 * the age of lastLoginTime, sends the auth request, parses the reply, and on code 200 saves the
 * returned UserService and posts it to the view model's sendCodeResult. AutoLoginCoroutine wraps
 * this function as a coroutine block. The result is null only when the response has no body; every
 * other path returns Unit.
 */
package app.login

import app.context.getAppContext
import app.database.AppContainer
import app.http.StrResponse
import app.http.httpClient
import app.http.newCallStrResponse
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.UserService
import kotlinx.coroutines.CoroutineScope

internal suspend fun autoLoginCoroutine(info: UserInfo, account: String, result: AuthViewModel): Unit? {
    // A login from the last two hours is reused; an older one logs in again with the stored credentials
    val response: StrResponse = if (info.lastLoginTime - (System.currentTimeMillis() - 60 * 60 * 2 * 1000.toLong()) >= 0) {
        // Flag 0 goes with the stored user. For example, with now at 10,000,000 ms the cutoff is
        // 2,800,000, so a lastLoginTime of 3,000,000 takes this branch.
        httpClient.newCallStrResponse(0) { AuthRequestBuilder(account, result, info, 0).invoke(this) }
    } else {
        val user = refreshLogin(account + result.loginPath, info)
        if (user != null) {
            // Flag 1 goes with the freshly refreshed user.
            httpClient.newCallStrResponse(0) { AuthRequestBuilder(account, result, user, 1).invoke(this) }
        } else {
            ToastUtil.show(getAppContext(), R.string.login_failed)
            // Returns Unit rather than null, so a failed refresh looks different to the caller
            // from an empty response body.
            return Unit
        }
    }

    val body = response.body ?: return null
    val model: ServerRespone = JsonHolder.getRuleGson().fromJson(body, ServerRespone::class.java)
    // Only code 200 is acted on; any other code falls through to Unit with no message.
    when (model.code) {
        200 -> {
            model.data?.let {
                // The data map goes through JSON again to become a typed UserService.
                val service = JsonHolder.getRuleGson().fromJson(JsonHolder.getRuleGson().toJson(it), UserService::class.java)
                // The current time in milliseconds serves as the row id.
                service.id = System.currentTimeMillis()
                AppContainer.getDatabase().userServiceDao().insert(service)
                result.sendCodeResult.postValue(service)
            }
        }
    }
    return Unit
}

/** The auto-login as the coroutine block LoadCurrentUserSuspend starts. */
class AutoLoginCoroutine(val info: UserInfo, val account: String, val result: AuthViewModel) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = autoLoginCoroutine(info, account, result)
}
