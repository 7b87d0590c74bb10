/*
 * Exercises the LLM detail activity and the LLM list with its edit dialog under Robolectric, on a
 * database shared across tests. The first test inserts a row and polls the detail screen until its
 * name appears. The second clears the llm table and hosts LlmListFragment in a bare
 * AppCompatActivity. It saves a new entry through LlmEditDialog and follows the row's click into
 * LLMInfoActivity. It then deletes the entry through the long-press menu and checks that the model
 * folder on external storage is removed.
 */
package ltd.finelink.chat.ui.store.llm

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.database.AppContainer
import ltd.finelink.chat.data.entities.LLM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import app.llm.ui.LlmEditDialog
import app.llm.ui.LlmListFragment
import ltd.finelink.chat.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The LLM detail screen shows the row of the id it is opened with; the LLM tab and its editor. */
@RunWith(RobolectricTestRunner::class)
class LLMInfoActivityTest {
    @Test
    fun showsTheStoredLlm() {
        AppContainer.getDatabase().llmDao().insert(LLM(id = 7, name = "Tiny", type = 3, topK = 40))
        // The extra is a Long (7L), matching the id the row was inserted with.
        val intent = Intent(RuntimeEnvironment.getApplication(), LLMInfoActivity::class.java).putExtra("id", 7L)
        ActivityScenario.launch<LLMInfoActivity>(intent).use { scenario ->
            val deadline = System.currentTimeMillis() + 10000
            var name = ""
            // The loop polls the looper and the view text for up to ten seconds. A timeout then
            // shows up as a mismatch in the assertEquals below.
            while (name != "Tiny" && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { name = it.binding.tvName.text.toString() }
                Thread.sleep(20)
            }
            assertEquals("Tiny", name)
            scenario.onActivity { assertEquals("40", it.binding.tvTopK.text.toString()) }
        }
    }

    /**
     * This helper throws IllegalStateException naming what it waited for after 20 seconds, instead
     * of returning silently.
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
    fun llmAddedInTheEditorShowsInTheTabAndItsDeleteRemovesItsFolder() {
        val app = RuntimeEnvironment.getApplication()
        // appContext is set before any fragment is created, so code that reads it sees this
        // application.
        appContext = app
        val db = AppContainer.getDatabase()
        // Clearing the table and inserting one row fixes the starting count at 1, so an itemCount
        // of 2 means the saved entry has reached the list.
        db.openHelper.writableDatabase.execSQL("delete from llm")
        db.llmDao().insert(LLM(id = 1, name = "Alpha", type = 1))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The host is a bare AppCompatActivity, so the app theme is applied before any fragment
        // inflates its views.
        host.setTheme(R.style.AppTheme)
        val list = LlmListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // Id 0L opens the dialog for a new entry. After saving, currentLlmId holds the id the row
        // was given.
        val dialog = LlmEditDialog(0L)
        dialog.show(list.childFragmentManager, "edit")
        waitFor("the editor") { dialog.view != null && dialog.typeItems.isNotEmpty() }
        dialog.binding.editName.setText("Remote")
        dialog.binding.editApiUrl.setText("http://127.0.0.1:9/v1")
        dialog.binding.editApiModel.setText("m")
        dialog.binding.bottomBar.menu.performIdentifierAction(R.id.menu_save, 0)
        waitFor("the tab's new row") { list.adapter.itemCount == 2 }
        val id = dialog.viewModel.currentLlmId!!
        assertEquals("Remote", db.llmDao().findById(id)!!.name)

        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_bookshelf)!!
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        // Child 1 is taken to be the new row, placed after the pre-inserted row at position 0.
        rv.getChildAt(1).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(id, started.getLongExtra("id", 0))
        ActivityScenario.launch<LLMInfoActivity>(started).use { scenario ->
            scenario.onActivity { waitFor("the detail screen") { it.binding.tvName.text.toString() == "Remote" } }
        }

        // The folder is "llm" plus the id under the app's external files directory. A file is
        // written into it so that deleting the entry has something observable to remove.
        val dir = File(app.getExternalFilesDir(null), "llm$id").apply { mkdirs() }
        File(dir, "model.gguf").writeText("m")
        rv.getChildAt(1).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is invoked directly with the delete item instead of clicking a menu
        // view.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        // The wait covers both the database row and the adapter count returning to 1 before the
        // folder is checked.
        waitFor("the row's deletion") { db.llmDao().findById(id) == null && list.adapter.itemCount == 1 }
        assertFalse(dir.exists())
    }
}
