/*
 * Runs the update path end to end against a local release server. MainActivity's settings page
 * asks for an update check, the UpdateFragment dialog shows the published version, its download
 * action starts DownloadService, and the test waits for the file and the install intent. The
 * service is started by hand because Robolectric records started services without running them.
 */
package app.backup

import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.appcompat.widget.Toolbar
import app.context.appContext
import ltd.finelink.chat.R
import ltd.finelink.chat.service.DownloadService
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.AppPrefs
import java.io.File

/**
 * The update check finds a newer release: the update dialog shows it, its download item fetches
 * the file, and the finished file is opened for install.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** FileProvider keeps its roots for the process; this test's app folders are new. */
    @Before
    fun newFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun newerReleaseShowsTheUpdateDialogAndDownloadsItsFile() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        // update_url points at port 18083
        val server = standin.ReleaseServer(File(app.cacheDir, "releases"), 18083)
        server.begin()
        try {
            val apk = File(app.cacheDir, "ichat-99.apk").apply { writeText("apk body") }
            server.publish("99.0", "new things", apk)
            // The main screen's "my config" page holds the settings.
            AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Switching the tab adds its fragment only when the main looper runs, so idle comes
            // before the fragment search. single throws unless exactly one BackupFragment is
            // present.
            activity.binding.bottomNav.selectedItemId = R.id.menu_my_config
            shadowOf(Looper.getMainLooper()).idle()
            val backup = activity.supportFragmentManager.fragments.filterIsInstance<BackupFragment>().single()
            backup.onPreferenceTreeClick(backup.findPreference("checkUpdate")!!)
            fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<UpdateFragment>().firstOrNull()
            waitFor("the update dialog") { dialog()?.view != null }
            val toolbar = dialog()!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!
            // The title is the version string passed to publish.
            assertEquals("99.0", toolbar.title)
            dialog()!!.onMenuItemClick(toolbar.menu.findItem(R.id.action_download))
            // nextStartedService takes the intent that the download action started. create and
            // startCommand (flags 0, start id 1) then run the service's own lifecycle.
            val service = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService)
                .create().startCommand(0, 1).get()
            val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ichat-99.apk")
            // Reads downloads under the service's lock; the loop ends when that collection is
            // empty.
            waitFor("the downloaded file") { synchronized(service) { service.downloads.isEmpty() } }
            assertEquals("apk body", file.readText())
            // the finished APK is opened for install
            var install: Intent? = null
            waitFor("the install") { install = shadowOf(app).nextStartedActivity; install != null }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            // The content URI combines the provider authority, the external_files root name and
            // the file's path under the app's external files directory.
            assertEquals("content://ltd.finelink.chat.fileProvider/external_files/Download/ichat-99.apk", install!!.data.toString())
        } finally {
            // Stopping in finally frees port 18083 even when an assertion fails.
            server.stop()
        }
    }
}
