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

internal class VoiceLoginStep2(
    private val activity: VoiceInfoActivity,
    private val user: UserInfo,
    private val speaker: TTSSpeaker
) {
    suspend fun run() {
        val listener = """${activity.getString(R.string.signature)}"""
        val token_time = System.currentTimeMillis() - 7000000
        // Within 7,000,000 ms (about 1 h 57 min) of the last login, the upload goes ahead with no
        // login request.
        if (user.lastLoginTime?.minus(token_time)!! >= 0) {
            VoiceInfoActivity.uploadVoice(activity, listener, user, speaker)
            return
        } else {
            // The stored login is too old, so log in again before uploading
            val login = user.userName
            val pwd = user.password
            val map = mutableMapOf("login" to login, "verify" to pwd)

            // Credentials go as form fields to the same string-resource URL that uploadVoice later
            // receives.
            val httpResult = httpClient.newCallStrResponse(0) {
                url(listener)
                postForm(map)
            }

            // With no response body, nothing is uploaded and no toast is shown.
            httpResult.body?.let {
                val response = JsonHolder.getRuleGson().fromJson(it, ServerRespone::class.java)

                if (response.code == 200){
                    val userInfo = JsonHolder.getRuleGson().fromJson(
                        (JsonHolder.getRuleGson().toJson(response.data!!["user"])),
                        UserInfo::class.java
                    )
                    // The password is carried over from the stored user, and the login time is
                    // stamped locally before saving.
                    userInfo.password = user.password
                    userInfo.lastLoginTime = System.currentTimeMillis()
                    userInfo.token = response.data!!["token"].toString()
                    // An avatar starting with // gets an https: prefix.
                    if (userInfo.avatar?.startsWith("//") == true) {
                        userInfo.avatar = "https:" + userInfo.avatar
                    }
                    AppContainer.getDatabase().userInfoDao().insert(userInfo)
                    DiskCache.get().put("official_token", userInfo.token!!)
                    VoiceInfoActivity.uploadVoice(activity, listener, user, speaker)
                }else{
                    ToastUtil.show(getAppContext(),R.string.login_failed)
                }
            }
        }
    }
}
