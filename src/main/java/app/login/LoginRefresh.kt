package app.login

import app.browser.LoginRequestBuilder
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.support.DiskCache
import app.support.JsonHolder
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo

/**
 * Logs the stored user in again at loginUrl with the stored credentials, then stores the renewed
 * user (password kept, login time now) and caches its token as "official_token". Returns null
 * when there is no body or the server refuses the login.
 */
suspend fun refreshLogin(loginUrl: String, user: UserInfo): UserInfo? {
    val params = linkedMapOf("login" to user.userName, "verify" to user.password)
    val body = httpClient.newCallStrResponse(0) { LoginRequestBuilder(loginUrl, params, 0).invoke(this) }.body ?: return null
    val model = JsonHolder.getRuleGson().fromJson(body, ServerRespone::class.java)
    if (model.code != 200) return null
    val renewed = JsonHolder.getRuleGson().fromJson(JsonHolder.getRuleGson().toJson(model.data!!["user"]), UserInfo::class.java)
    renewed.password = user.password
    renewed.lastLoginTime = System.currentTimeMillis()
    renewed.token = model.data!!["token"].toString()
    // A scheme-relative avatar such as "//host/a.png" gets an https prefix.
    if (renewed.avatar?.startsWith("//") == true) renewed.avatar = "https:" + renewed.avatar
    AppContainer.getDatabase().userInfoDao().insertUserInfos(renewed)
    DiskCache.get().put("official_token", renewed.token!!)
    return renewed
}
