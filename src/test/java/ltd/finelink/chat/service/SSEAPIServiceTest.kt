package ltd.finelink.chat.service

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.Executors
import ltd.finelink.chat.data.entities.LLM
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local chat API: a POST is answered with chunks streamed by the current LLM's engine. */
@RunWith(RobolectricTestRunner::class)
class SSEAPIServiceTest {
    @Test
    fun postIsAnsweredWithTheEnginesChunks() {
        val servers = standin.Servers.start(Files.createTempDirectory("servers").toFile())
        val port = ServerSocket(0).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sseApiPort", port).commit()
        SSEAPIService.currentLlm = LLM(id = 1, name = "m", type = 1, apiType = 1, lib = "m", apiKey = "k",
            path = "http://127.0.0.1:${servers.chat.listeningPort}/v1", maxToken = 64)
        Robolectric.buildService(SSEAPIService::class.java, Intent()).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10000
        while (!SSEAPIService.serving && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val reply = Executors.newSingleThreadExecutor().submit<String> {
            val conn = URL("http://127.0.0.1:$port/v1/chat/completions").openConnection() as HttpURLConnection
            conn.doOutput = true
            conn.outputStream.write("""{"messages":[{"role":"user","content":"hello"}],"stream":true}""".toByteArray())
            conn.inputStream.bufferedReader().readText()
        }
        while (!reply.isDone && System.currentTimeMillis() < deadline + 20000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val body = reply.get()
        val events = body.lines().filter { it.startsWith("data: ") }.map { it.removePrefix("data: ") }
        assertEquals(body, "[DONE]", events.last())
        val text = events.dropLast(1).joinToString("") {
            JsonParser.parseString(it).asJsonObject["choices"].asJsonArray[0].asJsonObject["delta"].asJsonObject["content"].asString
        }
        assertEquals("olleh", text)
        servers.stop()
    }
}
