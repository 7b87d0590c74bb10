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

internal class VoiceLoginStep1(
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
        // Logins newer than 7,000,000 ms (about 1 h 57 min) are reused and the voice is shared
        // without a new request.
        val tken_time = System.currentTimeMillis() - 7000000

        // A null lastLoginTime throws here instead of leading to a fresh login.
        if (user.lastLoginTime?.minus(tken_time)!! >= 0) {
            VoiceInfoActivity.shareVoice(activity, listener, user, speaker)

        } else {
            // The stored login is too old, so log in again before sharing
            // The one re-login path stores the renewed user and its token; a refused login only toasts.
            val renewed = refreshLogin(listener, user)
            if (renewed != null) {
                VoiceInfoActivity.shareVoice(activity, listener, renewed, speaker)
            } else {
                ToastUtil.show(getAppContext(), R.string.login_failed)
            }
        }
    }
}
