/*
 * Starts a test session on the IO dispatcher and updates the activity based on the outcome. A
 * non-null result counts as failure: the session is stopped, its executor and handler are cleared,
 * and the result is shown as a toast. On success, the controls switch to the recording state, but
 * only while this session is still the active one.
 */
package speaker

import app.support.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity
import app.speaker2.SpeakerTestResult
import app.speaker2.SpeakerTestSession

suspend fun SpeakerTestStartTask(
    activity: SpeakerTestActivity,
    session: SpeakerTestSession
) {
    val result = withContext(Dispatchers.IO) {
        SpeakerTestStartCoroutine(session, null).invokeSuspend(Unit)
    }
    // The flag is cleared and the button re-enabled on both paths, before the result is checked.
    activity.testStarted = false
    activity.binding.btnStartTest.isEnabled = true
    if (result != null) {
        // Starting failed: release the session and report the error
        if (activity.activeSession === session) activity.activeSession = null
        session.stop()
        session.executor.shutdownNow()
        session.handler.removeCallbacksAndMessages(null)
        activity.binding.tvConclusion.text = activity.getString(R.string.speaker_ready)
        ToastUtil.show(activity, activity.resultMessage(result as SpeakerTestResult))
        return
    }
    // If another session replaced this one while it was starting, the UI is left unchanged.
    if (activity.activeSession !== session) return
    activity.binding.btnStartTest.text = activity.getString(R.string.speaker_stop_test)
    activity.binding.btnStartTest.isActivated = true
    activity.binding.voiceMeter.isActive = true
    activity.binding.tvConclusion.text = activity.getString(R.string.speaker_recording)
}
