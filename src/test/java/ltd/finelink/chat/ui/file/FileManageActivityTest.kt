/*
 * Runs the file manager end to end from the settings page. Two files are written under the app's
 * root directory: a/b.txt in a subfolder and c.txt at the top. The main screen's config tab is
 * selected, its fileManage preference is clicked, and the activity started by that click is built
 * from the captured intent. The test then enters the first row, opens a file and deletes it
 * through the long-press popup menu. Along the way it checks the row and path counts, the view
 * intent's FileProvider authority, and that b.txt is gone from disk.
 */
package ltd.finelink.chat.ui.file

import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupFragment
import app.context.appContext
import app.tokenizer.PrefsReader
import java.io.File
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The file manager, opened from the settings page: browse into a folder, open a file through the FileProvider, delete it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileManageActivityTest {
    /**
     * Unlike the other tests' helpers, this loop stops quietly after 10 seconds and then asserts
     * the condition once more, so a timeout is reported as an assertion failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Measures and lays out the list at 1000 by 2000 pixels so the RecyclerView binds its rows; an
     * unbound position gives a null holder, which the !! turns into a NullPointerException.
     */
    private fun row(list: RecyclerView, position: Int) = list.run {
        measure(0, 0); layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** FileProvider keeps its roots for the process; this test's app folders are new. */
    @Before
    fun newFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun browsesOpensAndDeletes() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        val root = PrefsReader.getRootDir(app)
        val file = File(root, "a/b.txt").apply { parentFile!!.mkdirs(); writeText("b") }
        // The root thus holds folder a and c.txt, which is why the first wait expects two rows.
        File(root, "c.txt").writeText("c")
        // opened from the main screen's "my config" page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNav.selectedItemId = R.id.menu_my_config
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<BackupFragment>().single()
        page.onPreferenceTreeClick(page.findPreference("fileManage")!!)
        // nextStartedActivity is the intent fired by the preference click, so FileManageActivity
        // gets the same extras it would in the app.
        val activity = Robolectric.buildActivity(FileManageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = activity.binding.rvFile
        waitFor { list.adapter!!.itemCount == 2 }
        row(list, 0).performClick()
        // After row 0 is clicked, itemList must contain b.txt while the adapter shows two rows,
        // and the path bar must show two entries.
        waitFor { activity.itemList.any { it.name == "b.txt" } && list.adapter!!.itemCount == 2 }
        assertEquals(2, activity.binding.rvPath.adapter!!.itemCount)

        // Row 1 is taken to be b.txt; the resulting view intent is read from the application's
        // shadow.
        row(list, 1).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("ltd.finelink.chat.fileProvider", open.data!!.authority)

        // The long press opens a popup menu; the test calls its click listener directly with the
        // delete item, then waits for the list to drop to one row.
        row(list, 1).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        waitFor { list.adapter!!.itemCount == 1 }
        assertFalse(file.exists())
    }
}
