/*
 * Robolectric tests of the app's start: what creating the application sets up, where the welcome
 * screen leads, the privacy dialog's two buttons, the first-start help dialog, the crash alert and
 * the bottom navigation. Each test first stores the preferences its case needs, then builds an
 * activity with Robolectric. Time only moves when idle advances the paused main looper, so posted
 * work and delays run before the asserts. The privacy and help paths are checked by counting local
 * rows in userAccount, which is why the table is emptied before every test.
 */
package ltd.finelink.chat

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.database.AppContainer
import config.UrlLoadTask
import dialogs.TextDialog
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.UserService
import ltd.finelink.chat.ui.main.MainActivity
import ltd.finelink.chat.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.AppPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Application context from androidx.test; the tests use it to get system services and the
     * default preferences and to grant permissions.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** AppPrefs and the database are singletons that outlive each test's app: they start empty. */
    @Before
    fun clearAppPrefs() {
        // commit, not apply, so the preferences are already cleared when the test's activity reads
        // them.
        AppPrefs.preferences.edit().clear().commit()
        // Membership checks and the deviceId count start from empty tables, so the tests' counts
        // of 0 and 1 are exact.
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from userService")
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from userAccount")
    }

    /**
     * Runs only what falls due within ms of simulated main-looper time; later posts stay queued,
     * which lets the splash test see nothing at 600 ms and MainActivity by 1100 ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The activity the welcome screen opens within ms, or null. */
    private fun welcomeLeadsTo(ms: Long): String? {
        // setup() runs create, start and resume, so anything the welcome screen schedules is
        // queued before the looper is advanced.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle(ms)
        // nextStartedActivity returns the oldest intent still queued, or null if none; only its
        // class name is compared.
        return shadowOf(welcome).nextStartedActivity?.component?.className
    }

    /**
     * single() fails unless exactly one DialogFragment is attached, so it also checks that no
     * other dialog is showing.
     */
    private fun privacyDialog(main: MainActivity): DialogFragment =
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

    /**
     * Counts the rows with local = 1, meaning device ids written on this install; use closes the
     * cursor.
     */
    private fun deviceIds(): Int =
        AppContainer.getDatabase().openHelper.readableDatabase.query("select deviceId from userAccount where local = 1").use { it.count }

    /**
     * Robolectric creates the application before each test, so its startup work has already run
     * when this test starts: three notification channels exist, night mode follows the system and
     * the default uncaught-exception handler is a UrlLoadTask.
     */
    @Test
    fun appCreateMakesChannelsThemeAndStartupWork() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        listOf("channel_download", "channel_read_aloud", "channel_web").forEach { assertNotNull(manager.getNotificationChannel(it)) }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // Only the handler's type is checked here; the crash test below checks what it does.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is UrlLoadTask)
    }

    /**
     * With no privacyPolicyOk stored, the welcome screen still opens MainActivity within 600 ms;
     * declining there writes no device id and closes the dialog.
     */
    @Test
    fun privacyDeclinedStopsAtTheDialog() {
        assertEquals(MainActivity::class.java.name, welcomeLeadsTo(600))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! makes a missing cancelButton fail the test rather than skip the click.
        privacyDialog(main).requireDialog().findViewById<View>(R.id.cancelButton)!!.performClick()
        idle(100)
        assertEquals(0, deviceIds())
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    /**
     * Accepting stores privacyPolicyOk as true and writes exactly one local device id.
     */
    @Test
    fun privacyAcceptedWritesTheDeviceId() {
        // the speech-engine help was read before, so the first open shows no help dialog
        AppPrefs.preferences.edit().putInt("speakEngineHelpVersion", 1).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        privacyDialog(main).requireDialog().findViewById<View>(R.id.okButton)!!.performClick()
        idle(100)
        assertEquals(1, deviceIds())
        assertTrue(AppPrefs.preferences.getBoolean("privacyPolicyOk", false))
    }

    @Test
    fun noMembershipGoesThroughTheAdStandIn() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        // Privacy already accepted, coarse location granted and no membership rows, so the welcome
        // screen takes its longer route.
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Without an ad the splash still lasts a second, so nothing opens at 600 ms.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle(600)
        // Nothing has started after 600 ms of looper time.
        assertNull(shadowOf(welcome).nextStartedActivity)
        // 500 ms more makes 1100 ms in all; by then MainActivity has started, and a null intent
        // would fail the next line with an exception.
        idle(500)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }

    @Test
    fun activeMembershipSkipsTheAd() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val db = AppContainer.getDatabase()
        // User 7 with a UserService running from 0 to Long.MAX_VALUE, which covers any current
        // time.
        db.userInfoDao().insertUserInfos(UserInfo(id = 7))
        db.userServiceDao().insert(UserService(userId = 7, startTime = 0, endTime = Long.MAX_VALUE))
        // The logged-in user id is read from the default preferences, not AppPrefs; with it,
        // MainActivity is reached within 600 ms, sooner than the 1100 ms of the previous test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("loginUserId", 7).commit()
        assertEquals(MainActivity::class.java.name, welcomeLeadsTo(600))
    }

    @Test
    fun firstStartWithTheHelpDialogReachesTheDeviceIdAndReportsTheVersionActive() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        // Servers on port 18080 with a temporary folder; stop runs in finally so the port is freed
        // even when an assert fails.
        val servers = standin.Servers.start(java.nio.file.Files.createTempDirectory("active").toFile(), 18080)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(100)
            // The help TextDialog shows because speakEngineHelpVersion was cleared; while it is
            // open, no device id has been written yet.
            val help = main.supportFragmentManager.fragments.filterIsInstance<TextDialog>().single()
            assertEquals(0, deviceIds())
            help.dismiss()
            idle(100)
            // Dismissing the help dialog leads on to writing the device id.
            assertEquals(1, deviceIds())
            // Waits up to 10 s of wall-clock time because the active report reaches the server
            // from another thread; each round idles the looper 50 ms and sleeps 20 ms so that both
            // sides move on, and check fails the test with its message once the deadline passes.
            val end = System.currentTimeMillis() + 10_000
            // actives() maps version to request count; the loop ends on exactly one report for
            // 1.0.
            while (servers.backend.actives() != mapOf("1.0" to 1)) {
                check(System.currentTimeMillis() < end) { "no active request" }
                idle(50)
                Thread.sleep(20)
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aCrashOnAThreadIsShownByTheNextStartsCrashAlert() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).putInt("speakEngineHelpVersion", 1).commit()
        // The thread throws and ends; join makes sure the default handler has finished before
        // MainActivity is built.
        Thread { throw IllegalStateException("worker crashed") }.apply { start(); join() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        val log = main.supportFragmentManager.fragments.filterIsInstance<TextDialog>().single()
        // The log text holds the exception class and the message thrown above.
        assertTrue(log.requireView().findViewById<TextView>(R.id.textView)!!.text.contains("IllegalStateException: worker crashed"))
    }

    @Test
    fun bottomNavigationSwitchesPages() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(100)
        // Setting selectedItemId moves the pager at once: menu_my_config is page 1 and menu_store
        // is page 0.
        main.binding.bottomNav.selectedItemId = R.id.menu_my_config
        assertEquals(1, main.binding.pager.currentItem)
        main.binding.bottomNav.selectedItemId = R.id.menu_store
        assertEquals(0, main.binding.pager.currentItem)
    }
}
