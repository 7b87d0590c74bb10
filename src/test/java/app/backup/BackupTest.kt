/*
 * Drives the about screen's backup preferences under Robolectric, with a folder inside the app's
 * files directory set as the backup URI before each test. Each test builds AboutActivity, clicks
 * preferences on the BackupFragment it hosts, and then polls with waitFor, which runs the main
 * looper between checks, until the expected files or dialog rows appear.
 */
package app.backup

import android.net.Uri
import android.os.Looper
import androidx.preference.SwitchPreferenceCompat
import app.context.appContext
import app.runtime.AppRuntimeState
import app.support.LogPrefixes
import app.support.SingletonFactory
import app.tokenizer.PrefsReader
import config.UrlLoadTask
import ltd.finelink.chat.App
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.AppPrefs
import java.io.File
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * The about screen's backup entries: the log switch and the logs saved to the backup folder, a
 * crash's log in the crash-log dialog and its clear menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupTest {
    private lateinit var backupDir: File

    @Before
    fun setUp() {
        appContext = RuntimeEnvironment.getApplication()
        backupDir = File(appContext!!.filesDir, "backup").apply { mkdirs() }
        // commit rather than apply stores the preference before setUp returns, so the activity
        // built in the test reads this file URI.
        PrefsReader.getPreferences(appContext!!).edit().putString("backupUri", Uri.fromFile(backupDir).toString()).commit()
    }

    /**
     * Polls done every 20 ms for up to 20 seconds, idling the main looper each round so posted
     * work runs. On timeout, check throws IllegalStateException naming what.
     */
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
        // The cast fails if contentPanel holds no BackupFragment.
        return activity.supportFragmentManager.findFragmentById(R.id.contentPanel) as BackupFragment
    }

    @Test
    @Config(application = App::class)
    fun withTheLogSwitchOnSaveLogCopiesANonEmptyLogIntoTheBackupFolder() {
        val fragment = openBackupEntries()
        fragment.findPreference<SwitchPreferenceCompat>("recordLog")!!.performClick()
        assertTrue(AppRuntimeState.isLogEnabled())
        // The log's handlers are built once a process, at its start: the handler of the next start.
        (SingletonFactory.FILE_LOGGER.invoke() as Handler).publish(LogRecord(Level.INFO, "started"))
        val name = "logs/appLog-" + LogPrefixes.getDateStamp() + ".txt"
        // File.length is 0 for a file that does not exist yet, so this waits both for the log to
        // be created and for the record to be written.
        waitFor("the log") { File(appContext!!.externalCacheDir, name).length() > 0 }
        fragment.onPreferenceTreeClick(fragment.findPreference("saveLog")!!)
        waitFor("the copied log") { File(backupDir, name).length() > 0 }
        assertTrue(File(backupDir, name).readText().contains("started"))
        // off again: the setting outlives this test's app
        fragment.findPreference<SwitchPreferenceCompat>("recordLog")!!.performClick()
    }

    @Test
    fun aCrashLeavesALogThatTheCrashLogDialogListsAndClears() {
        // the app's crash handler, alone (App installs it over the JVM's handler)
        Thread.setDefaultUncaughtExceptionHandler(null)
        UrlLoadTask(appContext!!).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        AppPrefs.preferences.edit().remove("appCrash").commit()
        val crashDir = File(appContext!!.externalCacheDir, "crash")
        // A second crash log sits in the backup's crash folder, so the dialog shows one entry from
        // each place.
        File(backupDir, "crash").apply { mkdirs() }.resolve("crash-1.txt").writeText("bang")
        val fragment = openBackupEntries()
        fragment.onPreferenceTreeClick(fragment.findPreference("crashLog")!!)
        // A local function, so each poll looks the dialog up again; it is null until the child
        // fragment is added.
        fun dialog() = fragment.childFragmentManager.fragments.filterIsInstance<BackupListFragment>().firstOrNull()
        waitFor("the dialog") { dialog()?.view != null }
        val dialog = dialog()!!
        waitFor("both logs") { dialog.adapter.itemCount == 2 }
        // Index 1 is the backup folder's file. Index 0 is the file the crash handler wrote under
        // externalCacheDir/crash, whose name the test reads from the adapter.
        assertEquals("crash-1.txt", dialog.adapter.getItem(1)!!.name)
        assertTrue(File(crashDir, dialog.adapter.getItem(0)!!.name).readText().contains("IllegalStateException: boom"))
        dialog.onMenuItemClick(dialog.binding.toolbar.menu.findItem(R.id.menu_backup))
        waitFor("the cleared list") { dialog.adapter.itemCount == 0 }
        // list() returns null for a folder that does not exist, so the !! also requires the crash
        // folder to remain, only emptied, while the backup's crash folder is removed whole.
        assertEquals(0, crashDir.list()!!.size)
        assertEquals(false, File(backupDir, "crash").exists())
    }
}
