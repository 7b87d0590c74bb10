/*
 * Hosts SpeakerListFragment in a bare AppCompatActivity to check two row gestures. A click starts
 * VoiceInfoActivity with the voice id. A long click opens a PopupMenu whose delete item removes
 * the voice from the database. voiceRow() waits up to 20 s for the adapter, lays the list out by
 * hand and returns the child view bound to the requested id. waitFor() fails with the awaited name
 * if that time passes.
 */
package app.speaker

import android.os.Looper
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import app.database.AppContainer
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The voice tab's rows: a tap opens the voice's detail screen, the long-press menu deletes the row (FileMenuClickListener's speaker case). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerRowDeleteTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun voiceRow(host: AppCompatActivity, id: Long): android.view.View {
        // Set before the fragment is added, so its views inflate with the app theme.
        host.setTheme(R.style.AppTheme)
        val list = SpeakerListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("the voice row") { list.getSpeakerAdapter().itemCount > 0 }
        // Measuring and laying out by hand makes rows exist as children; first then throws if the
        // id has no row among them.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { (list.getSpeakerAdapter().getItem(rv.getChildAdapterPosition(it)) as TTSSpeaker).id == id }
    }

    @Test
    fun tapOpensTheVoiceDetailScreenDeclaredInTheManifest() {
        appContext = RuntimeEnvironment.getApplication()
        AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(TTSSpeaker(id = 906, name = "Yui", type = 3))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        voiceRow(host, 906).performClick()
        val started = shadowOf(host).nextStartedActivity
        // The intent must name VoiceInfoActivity and carry the id as a long extra. It must also
        // resolve through the package manager, which requires the activity to be declared in the
        // manifest.
        assertEquals(VoiceInfoActivity::class.java.name, started.component!!.className)
        assertEquals(906L, started.getLongExtra("id", 0))
        assertNotNull(host.packageManager.resolveActivity(started, 0))
    }

    @Test
    fun deleteFromTheRowMenuRemovesTheVoice() {
        appContext = RuntimeEnvironment.getApplication()
        val dao = AppContainer.getDatabase().ttsSpeakerDao()
        // The voice is built through fromJsonArray, so JSON parsing is covered too. getOrThrow
        // fails the test on a parse error.
        dao.insertSpeakers(*TTSSpeaker.fromJsonArray("""[{"id":905,"name":"Aoi","type":3}]""").getOrThrow().toTypedArray())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        voiceRow(host, 905).performLongClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the listener directly with the delete item. The check that follows runs without
        // idling, so the row must already be gone when the listener returns.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        assertNull(dao.getSpeakerById(905))
    }
}
