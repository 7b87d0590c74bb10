package app.login2

import app.context.getAppContext
import app.login.refreshLogin
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// 距上次登录未超过 7000000 毫秒时直接刷新积分，否则先重新登录
suspend fun UserViewModel.loginAction(baseUrl: String, userInfo: UserInfo): Unit? {
    // Fresh when the last login lies within the past 7000000 ms, boundary included. A login
    // 6999999 ms ago gives a non-negative difference, so only points are refreshed.
    return if (userInfo.lastLoginTime - (System.currentTimeMillis() - 7000000) >= 0) {
        refreshUserPoints(baseUrl, userInfo)
    } else {
        // A failed login only shows a toast; nothing is stored and points are not refreshed.
        val newUserInfo = refreshLogin(baseUrl + loginPath, userInfo)
        if (newUserInfo == null) {
            ToastUtil.show(getAppContext(), R.string.unknown_error)
        } else {
            refreshUserPoints(baseUrl, newUserInfo)
        }
    }
}

/** loginAction as the coroutine block LoadFeaturesCoroutine starts. */
class LoginAction(val baseUrl: String, continuation: Continuation<*>?, val userInfo: UserInfo, val viewModel: UserViewModel) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = viewModel.loginAction(baseUrl, userInfo)
}
