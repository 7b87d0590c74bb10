/*
 * Enrolls a 220 Hz tone as a speaker profile, then feeds SpeakerGateImpl one-second chunks of that
 * tone, then of a 1500 Hz tone, then of the first tone again. A model file is written into
 * SpeakerManager.modelDir before initEngine is called. The embedding is stored as comma-joined
 * text, and the gate is built from the new profile id.
 */
package app.speaker2

import app.context.appContext
import app.database.AppContainer
import ltd.finelink.chat.data.entities.SpeakerProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/** The voiceprint gate of voice input: the enrolled voice passes, a stranger closes it after three misses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerGateTest {
    /**
     * A sine wave of amplitude 8000 sampled at 16 kHz. n counts samples, so 32000 samples last two
     * seconds.
     */
    private fun voice(hz: Double, n: Int) = ShortArray(n) { (8000 * sin(2 * PI * hz * it / 16000)).toInt().toShort() }

    @Test
    fun gatePassesTheEnrolledVoiceAndDropsAStranger() {
        appContext = RuntimeEnvironment.getApplication()
        File(SpeakerManager.modelDir.value).mkdirs()
        File(SpeakerManager.modelDir.value, "cn.mnn").writeText("model")
        assertTrue(SpeakerManager.initEngine("zh"))
        val embedding = SpeakerManager.extractEmbedding(voice(220.0, 32000))!!
        val id = AppContainer.getDatabase().speakerProfileDao()
            .insert(SpeakerProfile(name = "bob", embedding = embedding.joinToString(","))).single()
        val gate = SpeakerGateImpl("zh", id)
        fun feed(samples: ShortArray) {
            // Steps through the input in 16000-sample chunks, so 64000 samples make four chunks.
            // copyOfRange throws unless the length is a multiple of 16000.
            for (start in samples.indices step 16000) {
                gate.shouldAccept(samples.copyOfRange(start, start + 16000), 16000)
                // Waiting on verifying makes each check finish before the next chunk arrives.
                while (gate.verifying) Thread.sleep(5)
            }
        }
        feed(voice(220.0, 64000))
        assertTrue(gate.accepting)
        // The enrolled voice leaves the gate open with no rejections counted.
        assertEquals(0, gate.rejectCount)
        feed(voice(1500.0, 64000))
        // After the stranger's chunks, the gate refuses even a short silent frame.
        assertFalse(gate.shouldAccept(ShortArray(160), 160))
        feed(voice(220.0, 32000))
        // Feeding the enrolled voice again reopens the gate.
        assertTrue(gate.accepting)
        gate.release()
    }
}
