package ltd.finelink.chat.service

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import fi.iki.elonen.NanoHTTPD
import java.net.ServerSocket
import java.net.URL
import ltd.finelink.chat.data.entities.LocalTTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The TTS web service: /speaker lists the voices, a text request is answered with the engine's audio. */
@RunWith(RobolectricTestRunner::class)
class TTSAPIServiceTest {
    @Test
    fun textIsAnsweredWithTheEnginesWav() {
        // An HTTP TTS engine (type 7) stand-in: the "wav" holds the text it was asked for.
        val engine = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession) =
                newFixedLengthResponse(Response.Status.OK, "audio/wav", "RIFF" + session.parameters["text"]!![0])
        }.apply { start() }
        val port = ServerSocket(0).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("webPort", port).commit()
        TTSAPIService.currentModel = LocalTTS(id = 70, name = "http", type = 7,
            path = "http://127.0.0.1:${engine.listeningPort}/tts?text={{text}}&speaker={{speaker}}")
        Robolectric.buildService(TTSAPIService::class.java, Intent()).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20000
        while (!TTSAPIService.serving && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val get = { path: String -> URL("http://127.0.0.1:$port$path").readText() }
        assertTrue(get("/speaker").contains("\"speaker\""))
        assertEquals("RIFFhello", get("/?text=hello&speaker=0"))
        engine.stop()
    }
}
