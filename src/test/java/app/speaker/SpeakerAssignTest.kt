/*
 * Checks that confirming the apply button on a voice row in SpeakerListFragment writes that voice
 * onto the LocalTTS rows of the matching type, and that the voice reaches an engine that is
 * already loaded. apply() inserts the voice and hosts the fragment in a bare AppCompatActivity. It
 * then waits up to 20 s for the adapter to fill, lays the list out by hand, and clicks the row's
 * ivApply followed by the dialog's positive button. The second test reads the engine's private
 * defaultSpeaker field by reflection to see which voice it loaded.
 */
package app.speaker

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import app.database.AppContainer
import app.tts3.LocalTtsEngine2
import app.tts3.TtsEngineKind
import app.tts3.TtsModelFactory
import app.tts3.gptSovitsModel
import java.io.File
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.help.tts.Speaker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The voice tab's assign button gives the voice to every local model of its type once confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerAssignTest {
    /** Opens the voice tab, taps the voice's apply button and confirms. */
    private fun apply(voice: TTSSpeaker) {
        AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(voice)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the fragment is added, so its views inflate with the app theme.
        host.setTheme(R.style.AppTheme)
        val list = SpeakerListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val end = System.currentTimeMillis() + 20_000
        // Stops waiting silently after 20 s, and the row search below then fails instead.
        while (list.getSpeakerAdapter().itemCount == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Measuring and laying out by hand makes the RecyclerView create the child views searched
        // next.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        // Finds the child bound to this voice id. first throws if the voice is not among the
        // laid-out rows.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { (list.getSpeakerAdapter().getItem(rv.getChildAdapterPosition(it)) as TTSSpeaker).id == voice.id }
        row.findViewById<View>(R.id.ivApply)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun assignGivesTheVoiceToEveryModelOfItsType() {
        appContext = RuntimeEnvironment.getApplication()
        val db = AppContainer.getDatabase()
        // Rows left by an earlier run are removed, so the insert starts from a known state.
        db.openHelper.writableDatabase.execSQL("delete from localTTS where id in (931, 932, 933)")
        db.localTtsDao().insert(LocalTTS(931, "a", 3), LocalTTS(932, "b", 3), LocalTTS(933, "c", 5))
        apply(TTSSpeaker(id = 907, name = "Rin", type = 3, download = true))
        // The two type-3 rows get 907, while the type-5 row keeps a null speakerId.
        assertEquals(listOf(907L, 907L, null), listOf(931L, 932L, 933L).map { db.localTtsDao().findById(it)?.speakerId })
        // The assignment also sets the speaker field to the file name <id>.speaker.
        assertEquals("907.speaker", db.localTtsDao().findById(931)!!.speaker)
    }

    @Test
    fun theLoadedEngineSpeaksWithTheAssignedVoice() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        // A type-0 model with speakerId 0 before the assignment. local is the path gptSovitsModel
        // returns for the gs folder.
        val model = LocalTTS(934, "gs", 0, speakerId = 0, speed = 1f, temperature = 1f, topK = 5, topP = 1f,
            local = gptSovitsModel(File(app.filesDir, "gs")).path)
        AppContainer.getDatabase().localTtsDao().insert(model)
        // The engine is created before the voice is assigned, so the assertion shows that the
        // assignment reaches an engine that already exists.
        val engine = TtsModelFactory.createModel(model).apply { reset() }
        File(TtsEngineKind.SPEAKER_PATH_12.resolveSpeakerDir()).mkdirs()
        // The file name is appended straight onto the returned directory string.
        File(TtsEngineKind.SPEAKER_PATH_12.resolveSpeakerDir() + "908.speaker").writeText(
            """{"phones":[3,4],"bert":[0,0],"bertShape":[1,2],"feat":[0],"featShape":[1,1],"spec":[0],"specShape":[1,1]}""")
        apply(TTSSpeaker(id = 908, name = "Lan", type = 0, download = true))
        // defaultSpeaker is private, so reflection reads the Speaker the engine took from
        // 908.speaker, whose phones were written as 3 and 4.
        val speaker = LocalTtsEngine2::class.java.getDeclaredField("defaultSpeaker").apply { isAccessible = true }.get(engine) as Speaker
        assertArrayEquals(intArrayOf(3, 4), speaker.phones)
    }
}
