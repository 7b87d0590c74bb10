package ltd.finelink.chat.ui.file

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import app.tokenizer.PrefsReader
import java.io.File
import ltd.finelink.chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The file manager: browse into a folder, open a file through the FileProvider, delete it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileManageActivityTest {
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun row(list: RecyclerView, position: Int) = list.run {
        measure(0, 0); layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun browsesOpensAndDeletes() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        val root = PrefsReader.getRootDir(app)
        val file = File(root, "a/b.txt").apply { parentFile!!.mkdirs(); writeText("b") }
        File(root, "c.txt").writeText("c")
        val activity = Robolectric.buildActivity(FileManageActivity::class.java).setup().get()
        val list = activity.binding.rvFile
        waitFor { list.adapter!!.itemCount == 2 }
        row(list, 0).performClick()
        waitFor { activity.itemList.any { it.name == "b.txt" } && list.adapter!!.itemCount == 2 }
        assertEquals(2, activity.binding.rvPath.adapter!!.itemCount)

        row(list, 1).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("ltd.finelink.chat.fileProvider", open.data!!.authority)

        row(list, 1).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        waitFor { list.adapter!!.itemCount == 1 }
        assertFalse(file.exists())
    }
}
