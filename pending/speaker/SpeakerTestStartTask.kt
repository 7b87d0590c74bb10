package speaker

import app.support.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity
import app.speaker2.SpeakerTestSession

suspend fun SpeakerTestStartTask(
    activity: SpeakerTestActivity,
    session: SpeakerTestSession
) {
    val result = withContext(Dispatchers.IO) {
        SpeakerTestStartCoroutine(session)
    }
    // Runs on both the success and failure paths, so the toggle is always usable again.
    activity.testStarted = false
    activity.binding.btnToggle.isEnabled = true
    if (result != null) {
        // Starting failed: release the session and report the error
        if (activity.activeSession === session) activity.activeSession = null
        session.stopCapture()
        session.closed = true
        session.executor.shutdownNow()
        session.handler.removeCallbacksAndMessages(null)
        activity.binding.tvStatus.text = activity.getString(R.string.speaker_ready)
        ToastUtils.showToast(activity, SpeakerTestActivity.statusTextRes(activity, result))
        return
    }
    // A session that was replaced or cleared while starting gets no recording UI.
    if (activity.activeSession !== session) return
    activity.binding.btnToggle.text = activity.getString(R.string.speaker_stop_test)
    activity.binding.btnToggle.isActivated = true
    activity.binding.micIndicator.setActive(true)
    activity.binding.tvStatus.text = activity.getString(R.string.speaker_recording)
}
