package app.backup

import android.net.Uri
import android.os.Looper
import app.context.appContext
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The about screen's backup entries: logs saved to the backup folder, the crash-log dialog and its clear menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupTest {
    private lateinit var backupDir: File

    @Before
    fun setUp() {
        appContext = RuntimeEnvironment.getApplication()
        backupDir = File(appContext!!.filesDir, "backup").apply { mkdirs() }
        PrefsReader.getPreferences(appContext!!).edit().putString("backupUri", Uri.fromFile(backupDir).toString()).commit()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openBackupEntries(): BackupFragment {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.contentPanel) as BackupFragment
    }

    @Test
    fun saveLogCopiesTheAppLogsIntoTheBackupFolder() {
        File(appContext!!.externalCacheDir, "logs").apply { mkdirs() }.resolve("appLog-24-05-01.txt").writeText("started")
        val fragment = openBackupEntries()
        fragment.onPreferenceTreeClick(fragment.findPreference("saveLog")!!)
        val copy = File(backupDir, "logs/appLog-24-05-01.txt")
        waitFor("the copied log") { copy.length() > 0 }
        assertEquals("started", copy.readText())
    }

    @Test
    fun crashLogDialogListsTheCrashLogsAndClearsThem() {
        val crashDir = File(appContext!!.externalCacheDir, "crash").apply { mkdirs() }
        crashDir.resolve("crash-1.txt").writeText("boom")
        File(backupDir, "crash").apply { mkdirs() }.resolve("crash-2.txt").writeText("bang")
        val fragment = openBackupEntries()
        fragment.onPreferenceTreeClick(fragment.findPreference("crashLog")!!)
        fun dialog() = fragment.childFragmentManager.fragments.filterIsInstance<BackupListFragment>().firstOrNull()
        waitFor("the dialog") { dialog()?.view != null }
        val dialog = dialog()!!
        waitFor("both logs") { dialog.adapter.itemCount == 2 }
        assertEquals("crash-2.txt", dialog.adapter.getItem(0)!!.name)
        dialog.onMenuItemClick(dialog.binding.toolbar.menu.findItem(R.id.menu_backup))
        waitFor("the cleared list") { dialog.adapter.itemCount == 0 }
        assertEquals(false, crashDir.resolve("crash-1.txt").exists())
        assertEquals(false, File(backupDir, "crash").exists())
    }
}
