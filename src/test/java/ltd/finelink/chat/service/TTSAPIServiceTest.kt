/*
 * Drives the TTS web service end to end under Robolectric. A local NanoHTTPD server acts as an
 * HTTP engine of type 7 that echoes its query, and a LocalTTS row points at it. The row's edit
 * dialog is opened so that its toolbar item can start the service. The start intent it records is
 * handed to a Robolectric service controller, and then real HTTP requests reach the speaker list
 * and a JSON POST on the port stored in preferences. A second tap records a stop intent, which
 * must go to the same controller for the service to stop itself.
 */
package ltd.finelink.chat.service

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.preference.PreferenceManager
import app.database.AppContainer
import app.tts.ui.LocalTtsEditDialog
import fi.iki.elonen.NanoHTTPD
import java.net.HttpURLConnection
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

/**
 * The TTS web service, started from a model's editor: /speaker lists the voices, a POST {text, speaker}
 * is answered with the engine's audio, and a second tap stops it.
 */
@RunWith(RobolectricTestRunner::class)
class TTSAPIServiceTest {
    /**
     * Polls the condition and drains the main looper between checks, so that posted work runs.
     * After 20 s it returns without failing and leaves the next assertion to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun modelServedFromItsEditorAnswersAPostWithTheEnginesWav() {
        // An HTTP TTS engine (type 7) stand-in: the "wav" holds the text and speaker it was asked for.
        val engine = object : NanoHTTPD("127.0.0.1", 0) {
            // The body is RIFF followed by the text and speaker query values, so a POST of hello
            // with speaker 3 comes back as RIFFhello3. The !! fails the request if either
            // parameter is missing.
            override fun serve(session: IHTTPSession) = newFixedLengthResponse(Response.Status.OK, "audio/wav",
                "RIFF" + session.parameters["text"]!![0] + session.parameters["speaker"]!![0])
        }.apply { start() }
        val app = RuntimeEnvironment.getApplication()
        // Binding port 0 lets the system pick a free port. The socket is closed and its number is
        // handed to the service through the webPort preference.
        val port = ServerSocket(0).use { it.localPort }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("webPort", port).commit()
        AppContainer.getDatabase().localTtsDao().insert(LocalTTS(70L, "http", 7,
            path = "http://127.0.0.1:${engine.listeningPort}/tts?text={{text}}&speaker={{speaker}}"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LocalTtsEditDialog(70L)
        activity.supportFragmentManager.beginTransaction().add(dialog, "edit").commitNow()
        // The dialog loads its row asynchronously, so the menu item is only used once localTts is
        // set.
        waitFor { dialog.localTts != null }
        val apiService = { (dialog.getBinding7().toolBar.menu.getItem(1) as MenuItemImpl).invoke() }

        apiService()
        // The menu tap only records a start request in the shadow application. The service runs
        // once that intent is passed through create and startCommand.
        val service = Robolectric.buildService(TTSAPIService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { TTSAPIService.serving }
        assertTrue(URL("http://127.0.0.1:$port/speaker").readText().contains("\"speaker\""))
        val post = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.outputStream.write("""{"text":"hello","speaker":"3"}""".toByteArray())
        assertEquals("audio/wav", post.contentType)
        assertEquals("RIFFhello3", post.inputStream.bufferedReader().readText())

        apiService()
        val stop = shadowOf(app).nextStartedService
        assertEquals("stop", stop.action)
        // The stop intent must reach the same service instance, with a new start id, for
        // isStoppedBySelf to reflect how it was handled.
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        engine.stop()
    }
}
