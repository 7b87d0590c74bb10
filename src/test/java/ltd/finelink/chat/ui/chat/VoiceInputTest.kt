/*
 * Drives the chat screen's voice input under Robolectric and then calls the recognition listener
 * directly. The setup gives it a silent microphone, a zh folder under the WeNet path, local
 * servers, a seeded LLM and a chat that picks WeNet. A first partial result must raise a soft
 * interrupt and show its text. A later partial, pushed past the soft window by back-dating its
 * start, must abort the AI reply and store it as stopped. A final result must show without its
 * fillers, stay unsent after one second and then be stored. The main looper is idled by hand after
 * each callback, so UI work posted by it runs before the assertions.
 */
package ltd.finelink.chat.ui.chat

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.chat.ui2.InterruptLevel
import app.context.appContext
import app.database.AppContainer
import com.mobvoi.wenet.RecognitionListener
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import speech.WenetModelList
import speech.WenetSpeechRecognizer
import java.io.File
import java.nio.file.Files

/** Voice input from the chat's microphone: a partial result interrupts the reply, a final one is sent after the merge window. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceInputTest {
    /**
     * Checks done, running the main looper's pending tasks between checks, until it holds or 20
     * seconds pass; on timeout check throws IllegalStateException naming what. The sleep gives
     * background threads time to progress, since idling only runs the main thread's queue.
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
    fun partialInterruptsAndFinalIsSentWithoutFillers() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone gives silence, 10 ms at a time.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read sleeps 10 ms and reports at most 160 shorts, which is 16000 samples a
            // second, without writing into audioData.
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(10); return minOf(sizeInShorts, 160)
            }
        })
        File(WenetModelList.wenetPath.value as String, "zh").mkdirs()
        // The servers live in a fresh temp folder, and the finally block stops them even when an
        // assertion fails.
        val servers = standin.Servers.start(Files.createTempDirectory("voice").toFile())
        try {
            val db = AppContainer.getDatabase()
            // The LLM's path is the local chat server's URL plus v1, so reply traffic stays inside
            // the test process.
            db.llmDao().insert(LLM(id = 44L, type = 1, apiType = 1, lib = "m", path = servers.chat.url() + "v1", apiKey = "k", maxToken = 64))
            // The chat's settings pick the WeNet recognizer.
            db.chatDao().insertChats(Chat(id = 440L, llm = 44L, wenetAsr = true))
            // The intent's id extra is 44, the LLM's id, while the chat row is 440 with llm 44;
            // messages are later read by chat 440.
            ActivityScenario.launch<Live2dChatActivity>(Intent(app, Live2dChatActivity::class.java).putExtra("id", 44L)).use { scenario ->
                lateinit var activity: Live2dChatActivity
                scenario.onActivity { activity = it }
                val vm = activity.getViewModel()
                // Both currentChat and errorState must be non-null before the microphone is
                // clicked.
                waitFor("the chat and the engine") { vm.currentChat.value != null && vm.errorState.value != null }
                activity.getBinding().ivSpeech.performClick()
                // ttsConfig is cast to WenetSpeechRecognizer, and the wait ends once its service
                // is set; that same object then serves as the RecognitionListener whose callbacks
                // the test invokes.
                waitFor("the recognizer") { (vm.ttsConfig as? WenetSpeechRecognizer)?.service != null }
                val listener = vm.ttsConfig as RecognitionListener
                // An AI message "half" in chat 440 is added to the adapter as the reply that the
                // partial result interrupts.
                val reply = Message(1L, 440L, "half", isAI = true)
                activity.getUserAdapter().addItem(reply)
                val state = activity.streamState
                listener.onPartialResult("今天天气")
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(InterruptLevel.SOFT, state.interruptLevel)
                assertEquals("今天天气", activity.getBinding().label6.text.toString())
                // Moves softInterruptStartTime 1500 ms into the past, so the next partial arrives
                // as if that much time had passed, without a real wait.
                state.softInterruptStartTime -= 1500
                listener.onPartialResult("今天天气怎么")
                shadowOf(Looper.getMainLooper()).idle()
                // The reply is aborted: stopped and stored; stopping speech then resets the input state.
                assertEquals(InterruptLevel.NONE, state.interruptLevel)
                // single demands exactly one AI message in chat 440: the aborted reply, with
                // isStop set.
                assertTrue(db.messageDao().getMessagesByChatId(440L).single { it.isAI }.isStop)

                // Re-reads the user messages of chat 440 on each call, so the checks below see
                // what has been stored so far.
                val sent = { db.messageDao().getMessagesByChatId(440L).filter { !it.isAI }.map { it.content } }
                listener.onResult("嗯，那个今天天气怎么样")
                shadowOf(Looper.getMainLooper()).idle()
                // The display drops the leading "嗯，那个" from the final result.
                assertEquals("今天天气怎么样", activity.getBinding().tvSpeechDisplay.text.toString())
                // After one real second and a looper idle, no user message may exist yet, so
                // sending is held back.
                Thread.sleep(1000)
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(sent().isNotEmpty())
                // Polls for up to 20 seconds until exactly one user message, the trimmed text, is
                // stored.
                waitFor("the merged text sent") { sent() == listOf("今天天气怎么样") }
            }
        } finally {
            servers.stop()
        }
    }
}
