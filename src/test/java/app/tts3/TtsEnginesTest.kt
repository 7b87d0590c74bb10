/*
 * Checks three engine behaviours. TtsModelFactory picks an engine class by LocalTTS type and
 * returns the same instance for an equal row. The HTTP engine fills text and speaker into its URL
 * and caches the reply under an md5-based name. The system TtsEngine holds text until the platform
 * engine reports init, then writes it to a wav in the cache directory.
 */
package app.tts3

import android.speech.tts.TextToSpeech
import app.context.appContext
import app.support.Md5Utils
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ltd.finelink.chat.data.entities.LocalTTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TTS model factory's engines by type, the HTTP engine's md5-named cache, the system engine's wav. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TtsEnginesTest {
    /**
     * A getter, so every use reads the application Robolectric currently provides.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        appContext = app
    }

    @Test
    fun factoryBuildsTheEngineOfEachTypeAndKeepsItForTheSameModel() {
        // Types 4 and 10 both map to CosyVoiceEngine, and 5 and 9 both map to FishSpeechVoice. Ids
        // of 900 + type keep each row distinct.
        val kinds = mapOf(0 to LocalTtsEngine2::class.java, 4 to CosyVoiceEngine::class.java, 5 to FishSpeechVoice::class.java,
            6 to LocalTtsEngine::class.java, 7 to HttpTtsEngine::class.java, 8 to KokoroTtsModel::class.java,
            9 to FishSpeechVoice::class.java, 10 to CosyVoiceEngine::class.java, 11 to Qwen3TtsEngine::class.java)
        for ((type, engine) in kinds) {
            val model = TtsModelFactory.createModel(LocalTTS(900L + type, "m", type))
            assertEquals(engine, model.javaClass)
            assertEquals(type, model.type())
            // A second call with an equal row returns the very same object, not a new engine.
            assertSame(model, TtsModelFactory.createModel(LocalTTS(900L + type, "m", type)))
        }
    }

    @Test
    fun httpEngineFetchesTheTextAndCachesTheWavUnderItsDigest() {
        // 44 header bytes plus 320 data bytes, i.e. 160 16-bit samples (10 ms at 16 kHz).
        val pcm = ByteBuffer.allocate(44 + 320).order(ByteOrder.LITTLE_ENDIAN)
        pcm.put("RIFF".toByteArray()).putInt(36 + 320).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(16000).putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(320)
        val wav = pcm.array()
        val asked = ArrayList<String>()
        val server = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                asked.add(session.parms["t"] + "/" + session.parms["spk"])
                return newFixedLengthResponse(Response.Status.OK, "audio/wav", ByteArrayInputStream(wav), wav.size.toLong())
            }
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            val engine = TtsModelFactory.createModel(LocalTTS(71L, "http", 7, speakerId = 3L,
                path = "http://127.0.0.1:${server.listeningPort}/tts?t={{text}}&spk={{speaker}}"))
            engine.reset()
            // 160 elements, one per 16-bit sample of the 320 data bytes, not one per byte.
            assertEquals(160, engine.synthesize(0L, "hi").size)
            // "hi/3" shows that {{text}} became the t parameter and {{speaker}} became speakerId
            // 3.
            assertEquals(listOf("hi/3"), asked)
            // The cache file is named by Md5Utils.shortDigest of "id-text" ("71-hi") and holds the
            // whole reply, header included.
            assertEquals(wav.size.toLong(), File(app.cacheDir, "HttpTTS/" + Md5Utils.shortDigest("71-hi") + ".wav").length())
        } finally {
            server.stop()
        }
    }

    @Test
    fun systemEngineWritesTheQueuedTextToItsCachedWav() {
        val engine = TtsEngine()
        // The first text waits while the platform engine starts; its init drains the queue into files.
        assertNull(engine.speak("你好"))
        // Firing onInit by hand with SUCCESS lets the engine drain the queued text into its file.
        shadowOf(engine.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val wav = File(app.cacheDir, "AppTTS/" + TtsEngine.cacheFileName("你好") + ".wav")
        // The file's content read as text is the queued text, which shows which text was written
        // to it.
        assertEquals("你好", wav.readText().trim())
        // Once the engine is initialised, speak returns the cache file name at once instead of
        // null.
        assertEquals(TtsEngine.cacheFileName("再见") + ".wav", engine.speak("再见"))
    }
}
