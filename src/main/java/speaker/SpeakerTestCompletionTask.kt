/*
 * Stops a test session on the IO dispatcher, then clears testStarted and calls onStopped, if one
 * is given, back on the caller's context.
 */
package speaker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity
import app.speaker2.SpeakerTestSession

suspend fun SpeakerTestCompletionTask(
    activity: SpeakerTestActivity,
    onStopped: (() -> Unit)?,
    session: SpeakerTestSession
) {
    withContext(Dispatchers.IO) {
        SpeakerTestStopCoroutine(session, null).invokeSuspend(Unit)
    }
    activity.testStarted = false
    onStopped?.invoke()
}
