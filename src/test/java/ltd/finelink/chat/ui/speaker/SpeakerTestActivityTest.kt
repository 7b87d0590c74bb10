/*
 * Tests live speaker verification against a profile enrolled from a 220 Hz tone. enroll writes a
 * model file, starts the zh engine, extracts an embedding from two seconds of tone and stores it
 * comma-joined. hear makes the microphone produce an endless tone at the given frequency. verdict
 * launches SpeakerTestActivity, selects the chip cat, starts a test and returns the first
 * conclusion that is one of five final strings. The first test expects the 220 Hz tone accepted
 * and 1500 Hz rejected. The second checks that a finished session can be followed by a new one,
 * which shows speaker_test_starting.
 */
package ltd.finelink.chat.ui.speaker

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.context.appContext
import app.database.AppContainer
import app.speaker2.SpeakerManager
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.SpeakerProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/** The live verification test: the enrolled voice is accepted, another voice rejected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerTestActivityTest {
    /**
     * Polls done with a 30-second limit, longer than the other tests, running main-looper tasks
     * between checks.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Sample i of an hz tone at 16 kHz with peak 8000; hz 220 at i 0 gives 0.
     */
    private fun tone(hz: Int, i: Int) = (8000 * sin(2 * PI * hz * i / 16000)).toInt().toShort()

    /** The microphone hears a steady tone of hz. */
    private fun hear(hz: Int) {
        var fed = 0
        // Every read fills the whole request, so unlike the enrollment test this source never runs
        // dry; fed carries the phase from one read to the next.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = tone(hz, fed + i)
                fed += sizeInShorts
                return sizeInShorts
            }
        })
    }

    /** Stores a profile named name, enrolled from a 220 Hz tone. */
    private fun enroll(name: String) {
        appContext = RuntimeEnvironment.getApplication()
        File(SpeakerManager.modelDir.value).mkdirs()
        File(SpeakerManager.modelDir.value, "cn.mnn").writeText("model")
        SpeakerManager.initEngine("zh")
        // The !! fails the test if no embedding comes back; joinToString(",") gives the stored
        // text form.
        val embedding = SpeakerManager.extractEmbedding(ShortArray(32000) { tone(220, it) })!!
        AppContainer.getDatabase().speakerProfileDao().insert(SpeakerProfile(name = name, embedding = embedding.joinToString(",")))
    }

    private fun verdict(hz: Int): String {
        hear(hz)
        ActivityScenario.launch(SpeakerTestActivity::class.java).use { scenario ->
            lateinit var activity: SpeakerTestActivity
            scenario.onActivity { activity = it }
            // btnStartTest becomes enabled once the profiles are loaded.
            waitFor("the profiles") { activity.binding.btnStartTest.isEnabled }
            val chips = activity.binding.layoutChips
            (0 until chips.childCount).map { chips.getChildAt(it) as android.widget.TextView }.single { it.text == "cat" }.performClick()
            activity.binding.btnStartTest.performClick()
            // Any of the five final conclusions ends the wait, so a wrong verdict fails the
            // assertion rather than timing out.
            val done = listOf(R.string.speaker_test_accepted, R.string.speaker_test_rejected, R.string.speaker_test_uncertain,
                R.string.speaker_test_no_data, R.string.speaker_test_no_backend).map { activity.getString(it) }
            waitFor("the verdict") { activity.binding.tvConclusion.text.toString() in done }
            // Returning inside use still closes the scenario before the next verdict call launches
            // a new one.
            return activity.binding.tvConclusion.text.toString()
        }
    }

    @Test
    fun enrolledVoiceIsAcceptedAndAnotherRejected() {
        val app = RuntimeEnvironment.getApplication()
        enroll("cat")
        assertEquals(app.getString(R.string.speaker_test_accepted), verdict(220))
        assertEquals(app.getString(R.string.speaker_test_rejected), verdict(1500))
    }

    @Test
    fun finishedTestCanBeStartedAgain() {
        enroll("dog")
        hear(220)
        ActivityScenario.launch(SpeakerTestActivity::class.java).use { scenario ->
            lateinit var activity: SpeakerTestActivity
            scenario.onActivity { activity = it }
            waitFor("the profiles") { activity.binding.btnStartTest.isEnabled }
            activity.binding.btnStartTest.performClick()
            // activeSession becoming null marks the first test as finished; no chip is clicked in
            // this test.
            waitFor("the first verdict") { activity.activeSession == null }
            activity.binding.btnStartTest.performClick()
            // Right after the second click the conclusion shows speaker_test_starting, so a
            // finished session does not block a restart.
            assertEquals(activity.getString(R.string.speaker_test_starting), activity.binding.tvConclusion.text.toString())
            waitFor("the second verdict") { activity.activeSession == null }
        }
    }
}
