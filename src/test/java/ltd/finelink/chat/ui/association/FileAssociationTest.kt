/*
 * Checks the manifest's VIEW filters and the import behind FileAssociationActivity. For each file,
 * resolveActivity must pick that activity, which is then launched explicitly while the test polls
 * the main looper for the outcome. An archive holding llm.config and model.bin must end as an LLM
 * row marked downloaded, with its model file copied into the data directory. A JSON file must end
 * in a confirm dialog, a toast and a finishing activity.
 */
package ltd.finelink.chat.ui.association

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.database.AppContainer
import app.tokenizer.PrefsReader
import androidx.appcompat.app.AlertDialog
import ltd.finelink.chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** "Open with": a file handed over by a VIEW intent reaches its import. */
@RunWith(RobolectricTestRunner::class)
class FileAssociationTest {
    @Test
    fun openingAnArchiveThroughTheViewIntentImportsIt() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "open.irz")
        // The config names id 78, and both the polling loop and the path model/llm78 below depend
        // on that id.
        ZipOutputStream(file.outputStream()).use { z ->
            z.putNextEntry(ZipEntry("llm.config")); z.write("""{"id":78,"name":"m","type":2,"path":"p"}""".toByteArray())
            z.putNextEntry(ZipEntry("model.bin")); z.write("w".toByteArray())
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/zip")
        assertEquals(FileAssociationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setClass makes the intent explicit so that Robolectric builds this activity, while the
        // data Uri and type stay as they were in the resolution check.
        Robolectric.buildActivity(FileAssociationActivity::class.java, intent.setClass(app, FileAssociationActivity::class.java)).setup()
        val end = System.currentTimeMillis() + 10_000
        // The import finishes off the main thread, and the row's download flag turning true marks
        // its completion. check fails the test after 10 s.
        while (AppContainer.getDatabase().llmDao().findById(78)?.download != true) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The archive entry's single byte w must arrive under the data directory in the folder
        // named after the config's id.
        assertEquals("w", File(PrefsReader.getDataDir(app), "model/llm78/model.bin").readText())
    }

    /** A JSON file (taken by the octet-stream filter) has no import: it ends in the unsupported-file path. */
    @Test
    fun openingAJsonFileEndsAsUnsupported() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "open.json").apply { writeText("""{"id":1}""") }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream")
        // The octet-stream type must also resolve to this activity, even though the file is JSON.
        assertEquals(FileAssociationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(FileAssociationActivity::class.java, intent.setClass(app, FileAssociationActivity::class.java)).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the positive button posted, so that the toast and the finish have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.format_not_supported), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
