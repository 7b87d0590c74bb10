/*
 * Drives LocalTtsEditDialog under Robolectric against rows inserted into the app database. One row
 * points at a GPT-SoVITS folder built by gptSovitsModel, the other at a loopback NanoHTTPD server.
 * Each test opens the dialog on the row's id through editor, types test text, clicks the test
 * button and idles, then checks text.wav in the cache directory. The HTTP test also checks the
 * request that was made, the noise buttons' label and the save done by the toolbar. Each test
 * assigns appContext before it touches the database.
 */
package app.tts.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.context.appContext
import app.database.AppContainer
import app.tts3.gptSovitsModel
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ltd.finelink.chat.data.entities.LocalTTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TTS model editor: a test synthesis through an HTTP model and a GPT-SoVITS one, and saving the edited row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalTtsEditDialogTest {

    /** A loopback TTS service answering every request with a short 16 kHz mono WAV. */
    private class WavServer : NanoHTTPD("127.0.0.1", 0) {
        /**
         * Records the text query parameter of each request, in arrival order, so the test can
         * assert that exactly one request carried the typed text.
         */
        val texts = ArrayList<String?>()
        override fun serve(session: IHTTPSession): Response {
            texts.add(session.parms["text"])
            // 1600 samples at 2 bytes each make the 3200-byte body, 0.1 s at 16 kHz.
            val pcm = ByteBuffer.allocate(3200).order(ByteOrder.LITTLE_ENDIAN)
            // A sine wave with amplitude 8000 stays well inside the 16-bit sample range.
            for (i in 0 until 1600) pcm.putShort((8000 * Math.sin(i / 8.0)).toInt().toShort())
            val out = ByteArrayOutputStream()
            val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            // A standard 44-byte WAV header: RIFF size 36 + 3200, fmt chunk of 16 bytes, PCM
            // format 1, one channel, 16000 Hz, byte rate 32000 (16000 × 2), block align 2, 16
            // bits, then a data chunk of 3200 bytes.
            head.put("RIFF".toByteArray()).putInt(36 + 3200).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(3200)
            out.write(head.array()); out.write(pcm.array())
            // The response has a fixed length of 3244 bytes, header plus samples.
            return newFixedLengthResponse(Response.Status.OK, "audio/wav", ByteArrayInputStream(out.toByteArray()), out.size().toLong())
        }
    }

    /**
     * Each round sleeps 40 ms so background synthesis can progress, then runs whatever is queued
     * on the main looper. The default 50 rounds give about 2 s.
     */
    private fun idle(rounds: Int = 50) = repeat(rounds) {
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun editor(id: Long): LocalTtsEditDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the dialog synchronously. The following idle lets it load the row for id
        // before it is looked up by its tag.
        activity.supportFragmentManager.beginTransaction().add(LocalTtsEditDialog(id), "edit").commitNow()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("edit") as LocalTtsEditDialog
    }

    @Test
    fun gptSovitsModelSpeaksTheTestText() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        val dir = gptSovitsModel(File(app.filesDir, "gs"))
        // Type 0, with local set to the generated folder, so the editor loads the GPT-SoVITS model
        // from disk.
        AppContainer.getDatabase().localTtsDao().insert(LocalTTS(43L, "gs", 0, speakerId = 0, local = dir.path))
        val binding = editor(43L).getBinding7()
        binding.etTestText.text = "你好。"
        binding.ivTtsTest.performClick()
        // The expected size is 44 header bytes + 2 × (5 phones × 1280 + 9600 padding samples) = 44
        // + 2 × 16000 = 32044, where 9600 is 0.3 s at the model's 32000 Hz.
        idle(100)
        // n i3 h ao3 . : 1280 samples a phone, then 0.3 s of padding at 32 kHz, 16-bit
        assertEquals(44L + 2 * (5 * 1280 + 9600), File(app.cacheDir, "text.wav").length())
    }

    @Test
    fun testSynthesisAndSave() {
        appContext = RuntimeEnvironment.getApplication()
        val server = WavServer().apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            // {{text}} is where the test text goes, and WavServer reads it back as the text
            // parameter.
            val url = "http://127.0.0.1:${server.listeningPort}/tts?text={{text}}"
            AppContainer.getDatabase().localTtsDao().insert(LocalTTS(42L, "http voice", 7, path = url))
            val dialog = editor(42L)
            val activity = dialog.requireActivity()
            val binding = dialog.getBinding7()
            assertEquals("http voice", binding.etName.text.toString())
            assertEquals(url, binding.etUrl.text.toString())

            binding.etTestText.text = "你好"
            binding.ivTtsTest.performClick()
            idle(100)
            // Exactly one request reached the server, carrying the text typed in the dialog.
            assertEquals(listOf<String?>("你好"), server.texts)
            // A length above 44 bytes means samples were written after the header.
            assertTrue(File(activity.cacheDir, "text.wav").length() > 44)

            // The noise buttons move their own label, not the temperature's.
            val temperature = binding.tvTemperature.text.toString()
            binding.ivAltTemperaturePlus.performClick()
            assertEquals(temperature, binding.tvTemperature.text.toString())
            // The ratio label shows the alt-temperature seek progress divided by 10, so progress 7
            // reads "0.7".
            assertEquals((binding.seekAltTemperature.progress / 10.0f).toString(), binding.tvRatio.text.toString())

            binding.etName.setText("renamed")
            // Invoking the first menu item's id triggers the save. The idle lets the write finish
            // before the row is read back.
            binding.toolBar.menu.performIdentifierAction(binding.toolBar.menu.getItem(0).itemId, 0)
            idle()
            assertEquals("renamed", AppContainer.getDatabase().localTtsDao().findById(42L)!!.name)
        } finally {
            server.stop()
        }
    }
}
