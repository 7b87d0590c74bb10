/*
 * Copies the audio behind a content URI into a fixed file in the cache directory, passes that
 * file's path to SpeakerManager.processAudioFile, and hands the result to a UI step. Every UI step
 * is wrapped in withContext(Dispatchers.Main), so the caller may run this on a background
 * dispatcher. The temporary file is deleted in the finally block on every path.
 */
package speaker

import android.net.Uri
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity
import app.speaker2.SpeakerManager
import java.io.File

suspend fun SpeakerAudioImportTask(
    activity: SpeakerManageActivity,
    selectedUri: Uri,
    statusText: TextView,
    tvHint: TextView
) {
    val inputFile = File(activity.cacheDir, "speaker_temp_input")
    try {
        val inputStream = activity.contentResolver.openInputStream(selectedUri)
        // When openInputStream returns null, the method returns early, and the finally block still
        // removes the file.
        if (inputStream == null) {
            withContext(Dispatchers.Main) {
                ShowErrorToastCoroutine(activity, null).invokeSuspend(Unit)
            }
            return
        }
        inputStream.use { input ->
            inputFile.outputStream().use { output -> input.copyTo(output) }
        }
        withContext(Dispatchers.Main) {
            ShowRecordHintCoroutine(statusText, activity, null).invokeSuspend(Unit)
        }
        val result = SpeakerManager.processAudioFile(inputFile.absolutePath)
        withContext(Dispatchers.Main) {
            ApplyRecordedSamplesCoroutine(result, activity, statusText, tvHint, null).invokeSuspend(Unit)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ShowRecordErrorCoroutine(statusText, activity, null).invokeSuspend(Unit)
        }
    } finally {
        inputFile.delete()
    }
}
