/*
 * Exercises OfficialViewActivity under a plain Application with ShadowWebView. The open helper
 * sets the global appContext and launches the activity with a url extra. The first test serves
 * files from a temporary folder and stores a token in DiskCache. It then checks the page load, the
 * token cookie, the download listener starting StoreDownloadService, and the saving of a
 * long-pressed image into the folder cached under the activity's cacheKey. The other two tests
 * call the download starter and the page's file chooser directly and inspect the intents these
 * start.
 */
package ltd.finelink.chat.ui.browser

import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.browser.DownloadStarter
import app.context.appContext
import app.support.DiskCache
import java.io.File
import ltd.finelink.chat.service.StoreDownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowWebView
import standin.FileServer

/** The in-app browser: the page with the token cookie, a download link, a long-pressed image saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfficialViewActivityTest {
    /**
     * Gives each test fresh folders for the served web root and the picture target, and removes
     * them afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Unlike a bare poll, this asserts the condition at the end, so a timeout fails the test here.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The official view opened on url, as the app's links open it. */
    private fun open(url: String): OfficialViewActivity {
        val application = RuntimeEnvironment.getApplication()
        // Set before the activity is built, so it is already in place while the activity starts
        // inside this call.
        appContext = application
        return Robolectric.buildActivity(OfficialViewActivity::class.java,
            Intent(application, OfficialViewActivity::class.java).putExtra("url", url)).setup().get()
    }

    @Test
    fun loadsThePageWithTheTokenStartsDownloadsAndSavesAnImage() {
        val application = RuntimeEnvironment.getApplication()
        appContext = application
        val server = FileServer(tmp.newFolder("web"), 0)
        val base = server.begin()
        File(server.dir, "a.png").writeBytes(byteArrayOf(1, 2, 3))
        // The token is cached before the page opens, and the assert below expects it as the cookie
        // Finelink-token=tok1 on the page's url.
        DiskCache.get().put("official_token", "tok1")
        val url = base + "store.html"
        val activity = open(url)
        val webView = activity.binding.webView
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(url).contains("Finelink-token=tok1"))

        // Calls the listener the activity registered, as a page download would. The file name is
        // taken from the content-disposition value, m.zip, and passed as the fileName extra.
        shadowOf(webView).downloadListener.onDownloadStart(base + "m.zip", "IChat", "attachment; filename=m.zip", "application/zip", 3)
        val started = shadowOf(application).nextStartedService
        assertEquals(StoreDownloadService::class.java.name, started.component!!.className)
        assertEquals("start", started.action)
        assertEquals("m.zip", started.getStringExtra("fileName"))

        val folder = tmp.newFolder("pictures")
        // Points the image save target at a temporary folder through the activity's cacheKey.
        DiskCache.get().put(activity.cacheKey, folder.absolutePath)
        // A hit test of IMAGE_TYPE on the served a.png turns the long click into a save. The saved
        // file is expected to end in .jpg and to keep the 3 bytes written above.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "a.png"))
        assertTrue(shadowOf(webView).onLongClickListener.onLongClick(webView))
        waitFor { folder.listFiles()!!.any { it.name.endsWith(".jpg") } }
        assertEquals(3L, folder.listFiles()!!.single().length())
        server.stop()
    }

    @Test
    fun aFileNameWithAStrayPercentSignStillStartsTheDownload() {
        val application = RuntimeEnvironment.getApplication()
        val activity = open("http://localhost/store.html")
        // A bare percent sign is not a valid escape, yet the name must still come through
        // unchanged as 100%.zip.
        DownloadStarter(activity).onDownloadStart("http://localhost/m.zip", "IChat", "attachment; filename=100%.zip", "application/zip", 3)
        assertEquals("100%.zip", shadowOf(application).nextStartedService.getStringExtra("fileName"))
    }

    @Test
    fun aPageFileInputForVideoLetsAVideoBePicked() {
        val activity = open("http://localhost/upload.html")
        val accept = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("video/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val webView = activity.binding.webView
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, {}, accept)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertNull(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
    }
}
