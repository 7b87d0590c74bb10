/*
 * Tests voiceprint enrollment, with a model file cn.mnn that holds the text "model". The first
 * test feeds exactly 64000 samples of a 220 Hz tone through the microphone and presses the
 * dialog's record button until they are all read. It then advances the main looper four seconds,
 * releases the button, names the sample ann and saves it. The stored profile must have lang zh,
 * threshold 0.65 and a 256-value embedding. The second test sets the default locale to Germany and
 * runs SpeakerEnrollTask directly on a two-second tone; its stored embedding must still parse to
 * 256 values.
 */
package ltd.finelink.chat.ui.speaker

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import app.context.appContext
import app.database.AppContainer
import app.speaker2.SpeakerManager
import ltd.finelink.chat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speaker.SpeakerEnrollTask
import kotlin.math.PI
import kotlin.math.sin

/** Enrolling a voiceprint: samples recorded with the hold-to-record button become a stored profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerManageActivityTest {
    /**
     * Polls done with a 20-second limit, running main-looper tasks and sleeping 20 ms between
     * checks.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun recordedSamplesAreEnrolledAsAProfile() {
        appContext = RuntimeEnvironment.getApplication()
        File(SpeakerManager.modelDir.value).mkdirs()
        File(SpeakerManager.modelDir.value, "cn.mnn").writeText("model")
        // fed counts the samples handed out so far; both the source and the wait below read it.
        var fed = 0
        // Four seconds of a tone from the microphone, then nothing.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                // n is capped at what is left of 64000 samples, four seconds at 16000 a second;
                // once they are used up every read returns 0.
                val n = minOf(sizeInShorts, 64000 - fed)
                // Sample k is 8000·sin(2π·220·k/16000), a 220 Hz tone with peak 8000. Indexing by
                // fed + i keeps the phase continuous across reads; for example, k = 0 gives 0.
                for (i in 0 until n) audioData[offsetInShorts + i] = (8000 * sin(2 * PI * 220 * (fed + i) / 16000)).toInt().toShort()
                fed += n
                return n
            }
        })
        ActivityScenario.launch(SpeakerManageActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.binding.btnStartRecord.performClick()
                val dialog = ShadowDialog.getLatestDialog()
                val record = dialog.findViewById<TextView>(R.id.btn_record)!!
                // Down and up both use t as their down time, so the two events form one gesture.
                val t = SystemClock.uptimeMillis()
                record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
                waitFor("the recorded samples") { fed >= 64000 }
                // Moves the main looper's clock four seconds ahead, so tasks scheduled during the
                // hold run before the release.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
                record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
                // levelSamples is set once the recorded sample has been checked; only then are the
                // name and save controls used.
                waitFor("the checked sample") { activity.levelSamples != null }
                // The profile name goes into tv_status, an EditText in the dialog, and btn_action
                // then saves it.
                dialog.findViewById<EditText>(R.id.tv_status)!!.setText("ann")
                dialog.findViewById<TextView>(R.id.btn_action)!!.performClick()
                val rows = { AppContainer.getDatabase().speakerProfileDao().getAll().filter { "ann" in it.name } }
                waitFor("the stored profile") { rows().isNotEmpty() }
                val profile = rows().single()
                assertEquals("zh", profile.lang)
                // The threshold is compared as an exact float, so the stored value must be 0.65f
                // itself.
                assertEquals(0.65f, profile.threshold)
                assertEquals(256, SpeakerManager.parseFloatArray(profile.embedding)!!.size)
            }
        }
    }

    @Test
    fun embeddingEnrolledUnderACommaDecimalLocaleReadsBack() {
        appContext = RuntimeEnvironment.getApplication()
        File(SpeakerManager.modelDir.value).mkdirs()
        File(SpeakerManager.modelDir.value, "cn.mnn").writeText("model")
        val locale = Locale.getDefault()
        // Germany's locale writes decimals with a comma, which would clash with the comma-joined
        // embedding text if formatting followed the locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            ActivityScenario.launch(SpeakerManageActivity::class.java).use { scenario ->
                scenario.onActivity { activity ->
                    val pcm = ShortArray(32000) { (8000 * sin(2 * PI * 220 * it / 16000)).toInt().toShort() }
                    // The task gets a dialog that is never shown and two detached TextViews, so
                    // only its stored result is checked.
                    val task = SpeakerEnrollTask("bob", activity, pcm, AlertDialog.Builder(activity).create(), TextView(activity), TextView(activity))
                    // Runs on Dispatchers.IO so that the main-thread waitFor can keep idling the
                    // looper while the task works.
                    activity.lifecycleScope.launch(Dispatchers.IO) { task.run() }
                    val rows = { AppContainer.getDatabase().speakerProfileDao().getAll().filter { "bob" in it.name } }
                    waitFor("the stored profile") { rows().isNotEmpty() }
                    assertEquals(256, SpeakerManager.parseFloatArray(rows().single().embedding)!!.size)
                }
            }
        } finally {
            // Restores the default locale in finally so later tests keep the original one.
            Locale.setDefault(locale)
        }
    }
}
