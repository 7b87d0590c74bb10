package app.voice.login

import app.context.getAppContext
import app.login.refreshLogin
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity
import app.support.ToastUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class VoiceLoginStep2(
    private val activity: VoiceInfoActivity,
    private val user: UserInfo,
    private val speaker: TTSSpeaker
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java launchers construct, as a coroutine block. */
    constructor(activity: VoiceInfoActivity, user: UserInfo, speaker: TTSSpeaker, completion: Continuation<*>?) :
        this(activity, user, speaker)

    override suspend fun invoke(scope: CoroutineScope) = run()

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
            // The one re-login path stores the renewed user and its token; a refused login only toasts.
            val renewed = refreshLogin(listener, user)
            if (renewed != null) {
                VoiceInfoActivity.uploadVoice(activity, listener, renewed, speaker)
            } else {
                ToastUtil.show(getAppContext(), R.string.login_failed)
            }
        }
    }
}
