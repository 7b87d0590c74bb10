/*
 * Ends a recording, resets the recording UI on the main thread, grades the captured PCM, and then
 * applies that grade to the views on the main thread. The reset runs before validation, so the UI
 * is reset even when the recording is unusable.
 */
package speaker

import android.view.View
import android.widget.TextView
import app.speaker2.RecordResult
import app.speaker2.SpeakerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity

class SpeakerSampleCheck(
    private val hintView: TextView,
    private val activity: SpeakerManageActivity,
    private val progressView: View,
    private val levelView: TextView,
    private val qualityView: TextView,
    private val resultView: TextView,
) {
    suspend fun run() {
        val pcm = SpeakerManager.stopRecording()
        withContext(Dispatchers.Main) {
            ResetRecordingCoroutine(hintView, activity, pcm, progressView, null).invokeSuspend(Unit)
        }
        val state: RecordResult = when {
            // A null or empty recording is graded TooShort without calling validateAudio.
            pcm != null && pcm.isNotEmpty() -> SpeakerManager.validateAudio(pcm)
            else -> RecordResult.TooShort
        }
        withContext(Dispatchers.Main) {
            ApplyVerifyStateCoroutine(
                state,
                activity,
                pcm,
                progressView,
                levelView,
                qualityView,
                resultView,
                null
            ).invokeSuspend(Unit)
        }
    }
}
