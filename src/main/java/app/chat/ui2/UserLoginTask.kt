/*
 * Submits a chat report with a login token for the stored current user. It reuses the saved token
 * when the last login is recent. Otherwise it logs in again with the stored user name and
 * password. On a fresh login, the server response is parsed with Gson and rebuilt into a user
 * record that keeps the old password, a new login time and the returned token. That record is
 * saved to the database and the disk cache before the report is submitted. Nothing is submitted
 * when no user row exists, the response has no body, or the code is not 200.
 */
package app.chat.ui2

import app.browser.LoginRequestBuilder
import app.context.getAppContext
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.runtime.AppRuntimeState
import app.support.DiskCache
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.ReportChat
import ltd.finelink.chat.data.entities.UserInfo

class UserLoginTask(
    private val viewModel: TtsChatViewModel,
    private val account: String,
    private val report: ReportChat
) {

    suspend fun execute() {
        val dbUser = AppContainer.getDatabase().userInfoDao().getUserInfoById(AppRuntimeState.getUserId())
        if (dbUser != null) {
            // A recent login keeps its token; otherwise log in again to refresh it
            if (dbUser.lastLoginTime - (System.currentTimeMillis() - 7000_000L) >= 0) {
                viewModel.submitReport(account, report, dbUser.token!!)
            } else {
                val params = linkedMapOf("login" to dbUser.userName, "verify" to dbUser.password)
                val result = httpClient.newCallStrResponse(0) { LoginRequestBuilder(account + viewModel.loginUrl, params, 0).invoke(this) }
                val body = result.body ?: return
                val respone = JsonHolder.getRuleGson().fromJson(body, ServerRespone::class.java)
                // Elvis binds tighter than !=, so a missing code becomes 0 and fails the check.
                if (respone.code ?: 0 != 200) {
                    ToastUtil.show(getAppContext(), 0x7F1201A4)
                    return
                }
                val user = JsonHolder.getRuleGson().fromJson(
                    JsonHolder.getRuleGson().toJson(respone.data!!["user"]),
                    UserInfo::class.java
                )
                user.password = dbUser.password
                user.lastLoginTime = System.currentTimeMillis()
                user.token = "${respone.data!!["token"]}"
                if (user.avatar != null && user.avatar!!.startsWith("//")) {
                    user.avatar = "https:" + user.avatar
                }
                AppContainer.getDatabase().userInfoDao().insertUserInfos(user)
                // The token is also written under official_token in the disk cache, alongside the
                // database row.
                DiskCache.get().put("official_token", user.token!!)
                viewModel.submitReport(account, report, user.token!!)
            }
        }
    }
}
