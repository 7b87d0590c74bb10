/*
 * Passes share codes to BlobDownloadBridge.down as base64 data URLs while OfficialViewActivity is
 * open. Each code must open a list dialog with one entry, and pressing OK must store the row in
 * the DAO its prefix names. The first test serves a page from a temporary folder and runs the IRM,
 * IRV, IRL and IRC codes in turn. The second checks that a code sent with a JSON MIME type also
 * opens its list. until polls the main looper until a condition holds.
 */
package app.tts4

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.browser.BlobDownloadBridge
import app.context.appContext
import app.database.AppContainer
import java.util.Base64
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.browser.OfficialViewActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.FileServer

/** Share codes from the page's bridge: each kind opens its list, and OK stores the checked rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareCodeImportTest {
    /**
     * JUnit creates and deletes this folder for each test, and it gives FileServer an empty
     * directory.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Polls for up to 10 s, running main-looper work and sleeping 20 ms between checks. The final
     * assert makes a timeout fail the test.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun eachShareCodeKindStoresWhatItNames() {
        val application = RuntimeEnvironment.getApplication()
        appContext = application
        val server = FileServer(tmp.newFolder("web"), 0)
        val url = server.begin() + "store.html"
        val activity = Robolectric.buildActivity(OfficialViewActivity::class.java,
            Intent(application, OfficialViewActivity::class.java).putExtra("url", url)).setup().get()
        val db = AppContainer.getDatabase()
        // Each code is paired with a lookup by its id in the matching DAO. IRV carries a JSON
        // array, while the others carry one object.
        val codes = listOf<Pair<String, () -> Boolean>>(
            """IRM:{"id":31,"name":"t","type":1,"path":"p"}""" to { db.localTtsDao().findById(31) != null },
            """IRV:[{"id":32,"name":"v","type":3,"path":"p"}]""" to { db.ttsSpeakerDao().getSpeakerById(32) != null },
            """IRL:{"id":33,"name":"m","type":2,"path":"p"}""" to { db.llmDao().findById(33) != null },
            """IRC:{"id":34,"name":"l","path":"p"}""" to { db.live2dModelDao().getById(34) != null })
        // Dialogs already answered are remembered, since they can stay in the fragment list
        // showing "(1/1)" and would otherwise match again.
        val done = mutableSetOf<DialogFragment>()
        for ((code, stored) in codes) {
            // The code travels base64-encoded in a text/plain data URL.
            BlobDownloadBridge(activity).down("data:text/plain;base64," + Base64.getEncoder().encodeToString(code.toByteArray()))
            var dialog: DialogFragment? = null
            until {
                dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull {
                    // A footer containing "(1/1)" marks a list of one entry, which picks out the
                    // dialog this code opened.
                    it !in done && it.view?.findViewById<TextView>(R.id.tvFooterLeft)?.text?.contains("(1/1)") == true
                }
                dialog != null
            }
            done += dialog!!
            // OK stores the checked rows, and until then waits for the row to appear in the
            // database.
            dialog!!.requireView().findViewById<TextView>(R.id.tvOk)!!.performClick()
            until(stored)
        }
        server.stop()
    }

    @Test
    fun aShareCodeServedAsJsonOpensItsList() {
        val application = RuntimeEnvironment.getApplication()
        appContext = application
        val activity = Robolectric.buildActivity(OfficialViewActivity::class.java,
            Intent(application, OfficialViewActivity::class.java).putExtra("url", "http://localhost/store.html")).setup().get()
        val code = """IRM:{"id":35,"name":"j","type":1,"path":"p"}"""
        // The same decoding must work when the data URL is typed application/json.
        BlobDownloadBridge(activity).down("data:application/json;base64," + Base64.getEncoder().encodeToString(code.toByteArray()))
        until { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.view?.findViewById<TextView>(R.id.tvFooterLeft)?.text?.contains("(1/1)") == true } }
    }
}
