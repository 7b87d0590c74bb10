/*
 * Robolectric tests of the local streaming chat API. In the first, the switch on LLMInfoActivity
 * starts the service and the test runs it; a POST to /v1/chat/completions is read back as data:
 * lines of JSON chunks ending in [DONE], and a second tap stops the service and closes its port.
 * The second runs ChatEventStreamHandler directly and checks that quotes and backslashes in a
 * reply come through the JSON intact. In both, the LLM's path is the chat server from
 * standin.Servers, and the assertions expect the user's text reversed.
 */
package ltd.finelink.chat.service

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import app.database.AppContainer
import app.download2.ChatEventStreamHandler
import app.inference.prompt.LangChainEngine
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.Executors
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.ui.store.llm.LLMInfoActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local chat API: the LLM screen's switch starts it, and a POST is answered with chunks streamed by that LLM's engine. */
@RunWith(RobolectricTestRunner::class)
class SSEAPIServiceTest {
    /**
     * Polls done for up to 20 s of wall-clock time, running the main looper and sleeping 20 ms
     * between checks, because the HTTP work runs on other threads; check fails the test, naming
     * what, once the deadline passes.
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
    fun switchServesTheLlmAndAPostIsAnsweredWithTheEnginesChunks() {
        val app = RuntimeEnvironment.getApplication()
        val servers = standin.Servers.start(Files.createTempDirectory("servers").toFile())
        // Binding port 0 gives a free port; the socket is closed and the number is stored in
        // sseApiPort for the service.
        val port = ServerSocket(0).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("sseApiPort", port).commit()
        // Row 11 is a downloaded API-type LLM whose path is the chat server's /v1 endpoint.
        AppContainer.getDatabase().llmDao().insert(LLM(id = 11, name = "m", type = 1, apiType = 1, lib = "m", apiKey = "k",
            path = "http://127.0.0.1:${servers.chat.listeningPort}/v1", maxToken = 64, download = true))
        ActivityScenario.launch<LLMInfoActivity>(Intent(app, LLMInfoActivity::class.java).putExtra("id", 11L)).use { scenario ->
            scenario.onActivity { activity ->
                waitFor("the LLM") { activity.binding.tvName.text.toString() == "m" }
                activity.binding.swApiService.performClick()
                // Robolectric only records started services, so the intent from the tap is run
                // here through a controller; startCommand then opens the port.
                val service = Robolectric.buildService(SSEAPIService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
                waitFor("the service") { SSEAPIService.serving && activity.binding.swApiService.isChecked }
                // The request runs on its own thread because this thread has to keep idling the
                // main looper while the reply streams in.
                val reply = Executors.newSingleThreadExecutor().submit<String> {
                    val conn = URL("http://127.0.0.1:$port/v1/chat/completions").openConnection() as HttpURLConnection
                    conn.doOutput = true
                    conn.outputStream.write("""{"messages":[{"role":"user","content":"hello"}],"stream":true}""".toByteArray())
                    // readText blocks until the server closes the stream.
                    conn.inputStream.bufferedReader().readText()
                }
                waitFor("the reply") { reply.isDone }
                val body = reply.get()
                // Payloads are the lines that start with data: ; all other lines are dropped.
                val events = body.lines().filter { it.startsWith("data: ") }.map { it.removePrefix("data: ") }
                // The whole body is the message, so a failure prints the full stream.
                assertEquals(body, "[DONE]", events.last())
                // Joins each chunk's choices[0].delta.content; for hello this gives olleh.
                val text = events.dropLast(1).joinToString("") {
                    JsonParser.parseString(it).asJsonObject["choices"].asJsonArray[0].asJsonObject["delta"].asJsonObject["content"].asString
                }
                assertEquals("olleh", text)
                // A tap while serving stops the service: the switch goes off and the port closes.
                activity.binding.swApiService.performClick()
                // The second tap queues a stop intent; running it makes the service stop itself,
                // and destroy then runs its teardown.
                service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
                assertTrue(shadowOf(service.get()).isStoppedBySelf)
                service.destroy()
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(activity.binding.swApiService.isChecked)
                // Once the server is down a connection has to fail, and runCatching turns the
                // refusal into a failure result.
                assertTrue(runCatching { Socket("127.0.0.1", port).close() }.isFailure)
            }
        }
        servers.stop()
    }

    @Test
    fun quotesAndBackslashesInTheReplyStayInsideTheirJsonStrings() {
        val servers = standin.Servers.start(Files.createTempDirectory("servers").toFile())
        // Port 0 lets the server pick a free port, read back through listeningPort; model and
        // chatService are set before start.
        val server = ChatEventStreamHandler(0).apply {
            model = "m"
            // reload(null) readies the engine before the first request.
            chatService = LangChainEngine(LLM(id = 12, name = "m", type = 1, apiType = 1, lib = "m", apiKey = "k",
                path = "http://127.0.0.1:${servers.chat.listeningPort}/v1", maxToken = 64)).apply { reload(null) }
            start()
        }
        val reply = Executors.newSingleThreadExecutor().submit<String> {
            val conn = URL("http://127.0.0.1:${server.listeningPort}/").openConnection() as HttpURLConnection
            conn.doOutput = true
            // The JSON escapes a pair of quotes and a backslash, so the content is: say "hi" \ ok.
            conn.outputStream.write("""{"messages":[{"role":"user","content":"say \"hi\" \\ ok"}]}""".toByteArray())
            conn.inputStream.bufferedReader().readText()
        }
        waitFor("the reply") { reply.isDone }
        // Only lines starting with data: { are chunks, so the [DONE] line is left out.
        val text = reply.get().lines().filter { it.startsWith("data: {") }.joinToString("") {
            JsonParser.parseString(it.removePrefix("data: ")).asJsonObject["choices"].asJsonArray[0].asJsonObject["delta"].asJsonObject["content"].asString
        }
        // The reversed text keeps its quotes and backslash after Gson parses each chunk, so they
        // were escaped when the reply was written.
        assertEquals("ko \\ \"ih\" yas", text)
        server.stop()
        servers.stop()
    }
}
