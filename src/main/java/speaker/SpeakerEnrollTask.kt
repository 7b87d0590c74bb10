/*
 * Enrolls a speaker from recorded PCM: it trims silence around the speech, extracts an embedding,
 * stores it as a profile and then reports on the main thread. The engine is set up for the
 * activity's language first. If setup fails, no embedding is returned or the insert gives no ids,
 * the profile stays null, and the result step still runs with null. The embedding is stored as
 * comma-separated six-decimal text with a fixed match threshold of 0.65.
 */
package speaker

import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.database.AppContainer
import app.speaker2.SpeakerManager
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.data.entities.SpeakerProfile
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity

class SpeakerEnrollTask(
    private val speakerName: String,
    private val activity: SpeakerManageActivity,
    private val pcm: ShortArray,
    private val progressDialog: AlertDialog,
    private val statusView: TextView,
    private val resultView: TextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val langCode = this.activity.languageCode
        var profile: SpeakerProfile? = null
        if (SpeakerManager.initEngine(langCode)) {
            val source = pcm
            var trimmed: ShortArray = source
            // Split into 512-sample windows and mark those whose RMS energy exceeds the threshold
            val windowCount = source.size / 512
            // Fewer than 512 samples give no windows, and a recording where no window passes the
            // threshold gives no start. In both cases the whole recording is kept untrimmed.
            if (windowCount != 0) {
                val threshold = SpeakerManager.vadThreshold(source)
                val isSpeech = BooleanArray(windowCount) { index ->
                    val offset = index * 512
                    var energy = 0.0
                    var idx = 0
                    while (idx < 512) {
                        val sample = pcm[offset + idx].toFloat()
                        energy += (sample * sample).toDouble()
                        idx++
                    }
                    // A window counts as speech when its RMS exceeds the threshold; for example,
                    // 512 samples all at 1000 give an RMS of 1000.
                    sqrt(energy / 512).toFloat() > threshold
                }
                var firstSpeech = -1
                var lastSpeech = -1
                for (index in 0 until windowCount) {
                    if (isSpeech[index]) {
                        if (firstSpeech < 0) {
                            firstSpeech = index
                        }
                        lastSpeech = index
                    }
                }
                // Keep the speech span plus a margin of 3 windows on each side
                if (firstSpeech >= 0) {
                    val start = max(0, firstSpeech - 3)
                    // end is an exclusive sample index. For example, speech in windows 5 to 8 out
                    // of 20 keeps windows 2 to 11, which is samples 1024 up to 6144. Samples after
                    // the last full window are always dropped.
                    val end = (min(windowCount - 1, lastSpeech + 3) + 1) * 512
                    trimmed = pcm.copyOfRange(start * 512, end)
                }
            }
            Log.d(
                "SpeakerManager",
                "enroll: ${pcm.size} -> ${trimmed.size} samples after trim"
            )
            SpeakerManager.extractEmbedding(trimmed)?.let { vector ->
                val blob = vector.joinToString(prefix = "", postfix = "", separator = ",") {
                    // Locale.US forces a dot as the decimal separator, so it cannot be confused
                    // with the commas that separate values.
                    String.format(Locale.US, "%.6f", it)
                }
                SpeakerProfile(
                    name = speakerName,
                    lang = langCode,
                    embedding = blob,
                    threshold = 0.65f
                )
            }?.also { newProfile ->
                val ids = AppContainer.getDatabase().speakerProfileDao().insert(newProfile)
                if (ids.isNotEmpty()) {
                    // Only the first returned id is taken as the new profile's database id.
                    newProfile.id = ids[0]
                    Log.d(
                        "SpeakerManager",
                        "Enrolled speaker: ${newProfile.name}, id=${newProfile.id}"
                    )
                    profile = newProfile
                }
            }
        }
        // The result step runs on the main thread whether or not enrollment succeeded.
        withContext(Dispatchers.Main) {
            VerifyResultCoroutine(
                profile,
                activity,
                progressDialog,
                statusView,
                resultView,
                null
            ).invokeSuspend(Unit)
        }
    }
}
