package app.speaker

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import app.database.AppContainer
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.TTSSpeaker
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
    @Test
    fun assignGivesTheVoiceToEveryModelOfItsType() {
        appContext = RuntimeEnvironment.getApplication()
        val db = AppContainer.getDatabase()
        db.openHelper.writableDatabase.execSQL("delete from localTTS where id in (931, 932, 933)")
        db.ttsSpeakerDao().insertSpeakers(TTSSpeaker(id = 907, name = "Rin", type = 3, download = true))
        db.localTtsDao().insert(LocalTTS(931, "a", 3), LocalTTS(932, "b", 3), LocalTTS(933, "c", 5))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val list = SpeakerListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val end = System.currentTimeMillis() + 20_000
        while (list.getSpeakerAdapter().itemCount == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { (list.getSpeakerAdapter().getItem(rv.getChildAdapterPosition(it)) as TTSSpeaker).id == 907L }
        row.findViewById<View>(R.id.ivApply)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(907L, 907L, null), listOf(931L, 932L, 933L).map { db.localTtsDao().findById(it)?.speakerId })
        assertEquals("907.speaker", db.localTtsDao().findById(931)!!.speaker)
    }
}
