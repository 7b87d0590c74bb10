package app.voice.login

import context.getAppContext
import app.database.AppContainer
import http.httpClient
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity
import net.newCallStrResponse
import net.postForm
import app.support.DiskCache
import app.support.JsonHolder
import app.support.ToastUtil

internal class VoiceLoginStep1(
    private val activity: VoiceInfoActivity,
    private val user: UserInfo,
    private val speaker: TTSSpeaker
) {
    suspend fun run() {
        val listener = """${activity.getString(R.string.signature)}"""
        // Logins newer than 7,000,000 ms (about 1 h 57 min) are reused and the voice is shared
        // without a new request.
        val tken_time = System.currentTimeMillis() - 7000000

        // A null lastLoginTime throws here instead of leading to a fresh login.
        if (user.lastLoginTime?.minus(tken_time)!! >= 0) {
            VoiceInfoActivity.shareVoice(activity, listener, user, speaker)

        } else {
            // The stored login is too old, so log in again before sharing
            val login = user.userName
            val pwd = user.password
            val map = mutableMapOf("login" to login, "verify" to pwd)
            val httpResult = httpClient.newCallStrResponse(0) {
                url(listener)
                postForm(map)
            }
            // A missing body ends the call silently, with no share and no toast.
            httpResult.body?.let {
                val response = JsonHolder.getRuleGson().fromJson(it, ServerRespone::class.java)

                if (response.code == 200){
                    // The user map is converted back to JSON so Gson can bind it to UserInfo.
                    val userInfo = JsonHolder.getRuleGson().fromJson(
                        (JsonHolder.getRuleGson().toJson(response.data!!["user"])),
                        UserInfo::class.java
                    )
                    // The stored password and a local login time are kept on the new record so the
                    // next call can reuse or repeat this login.
                    userInfo.password = user.password
                    userInfo.lastLoginTime = System.currentTimeMillis()
                    userInfo.token = response.data!!["token"].toString()
                    if (userInfo.avatar?.startsWith("//") == true) {
                        userInfo.avatar = "https:" + userInfo.avatar
                    }
                    AppContainer.getDatabase().userInfoDao().insert(userInfo)
                    // The token was set from toString() just above, so it is non-null when cached.
                    DiskCache.get().put("official_token", userInfo.token!!)
                    VoiceInfoActivity.shareVoice(activity, listener, user, speaker)
                }else{
                    ToastUtil.show(getAppContext(),R.string.login_failed)
                }
            }
        }
    }
}
