package app.video

import android.os.Looper
import app.tts3.toneWav
import gl.ModelTextureRenderer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import ltd.finelink.chat.help.tts.ConvertFeature
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat's video avatar: its frames render, and each spoken reply's audio becomes lip-sync features, 25 frames a second. */
@RunWith(RobolectricTestRunner::class)
class LipSyncTest {
    @Test
    fun framesRenderAndEachReplyBecomesLipSyncFeatures() {
        val app = RuntimeEnvironment.getApplication()
        // Two 96 x 128 PNG frames of one colour, each with its face box (rows, then columns)
        val dir = File(app.filesDir, "video").apply {
            File(this, "raw").mkdirs()
            val image = BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 96) for (y in 0 until 128) setRGB(x, y, 0xC86432) }
            for (i in 0..1) ImageIO.write(image, "png", File(this, "raw/$i.png"))
            File(this, "config.json").writeText("""{"type":2,"width":96,"height":128,"faces":{"0":[32,128,0,96],"1":[32,128,0,96]}}""")
            listOf("model.mnn", "feature.pt").forEach { File(this, it).writeText("x") }
        }
        // As the chat joins them: its renderer on the digital surface, then the model's load
        val renderer = ModelTextureRenderer(VideoTextureView(app))
        val events = CopyOnWriteArrayList<String>()
        val manager = VideoManager(app, dir.path, renderer) { event, _ -> events.add(event) }
        // the render loop ticks on the main looper's clock
        fun waitFor(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
                Thread.sleep(40)
            }
        }
        val mouth = (80 * 96 + 48) * 3
        try {
            manager.executor!!.execute(InitTask(manager, 1))
            waitFor("a rendered frame") { renderer.frame != null }
            assertTrue("init.ready" in events)
            // OpenCV reads the PNG as BGR
            assertEquals(listOf<Byte>(0x32, 0x64, 0xC8.toByte()), renderer.frame!!.imageBuffer.array().slice(mouth..mouth + 2))

            fun speak(samples: Int): List<ConvertFeature> {
                val before = manager.renderer.currentBatch
                manager.playAudio(toneWav(File(app.cacheDir, "reply$samples.wav"), samples).path, null)
                waitFor("the reply's features") { manager.renderer.currentBatch !== before }
                // while it plays, the face box shows the lip-sync net's output (the stand-in's is black)
                var lipSynced = false
                waitFor("the reply's end") { lipSynced = lipSynced || renderer.frame!!.imageBuffer.get(mouth) == 0.toByte(); "play.end" in events }
                events.clear()
                assertTrue(lipSynced)
                return manager.renderer.currentBatch.filterIsInstance<ConvertFeature>()
            }
            // 16 kHz: a second begun is a chunk of 25 frames of 24 x 32
            val short = speak(8000)
            val long = speak(40000)
            assertEquals(listOf(1, 3), listOf(short.size, long.size))
            assertArrayEquals(longArrayOf(25, 24, 32), long[0].shape)
            assertNotEquals(0f, long[0].source.max())
        } finally {
            // release() waits for the render thread, whose loop ticks on that clock: keep it moving
            val release = thread { manager.release() }
            while (release.isAlive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        }
    }
}
