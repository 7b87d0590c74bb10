package app.video

import android.os.Looper
import app.tts3.toneWav
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import ltd.finelink.chat.help.tts.ConvertFeature
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A video avatar: its model loads, and a spoken reply's audio becomes lip-sync features, 25 frames a second. */
@RunWith(RobolectricTestRunner::class)
class LipSyncTest {
    @Test
    fun aReplyBecomesLipSyncFeatures() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "video").apply {
            File(this, "raw").mkdirs()
            File(this, "raw/0.png").writeText("x")
            File(this, "config.json").writeText("""{"type":2}""")
            listOf("model.mnn", "feature.pt").forEach { File(this, it).writeText("x") }
        }
        val wav = toneWav(File(app.cacheDir, "reply.wav"), 24000)

        val events = LinkedBlockingQueue<String>()
        val manager = VideoManager(app, dir.path, null) { event, _ -> events.add(event) }
        try {
            manager.executor.execute(InitTask(manager, 1))
            assertEquals("init.ready", events.poll(20, TimeUnit.SECONDS))
            manager.playAudio(wav.path, null)
            val end = System.currentTimeMillis() + 20_000
            while (manager.renderer.currentBatch.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
                Thread.sleep(40)
            }
            // two seconds begun: two chunks of 25 frames of 24 x 32
            val features = manager.renderer.currentBatch.filterIsInstance<ConvertFeature>()
            assertEquals(2, features.size)
            assertArrayEquals(longArrayOf(25, 24, 32), features[0].shape)
            assertNotEquals(0f, features[0].source.max())
        } finally {
            // the render loop ticks on the main looper's clock: keep it running until the player stops
            val release = thread { manager.release() }
            while (release.isAlive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        }
    }
}
