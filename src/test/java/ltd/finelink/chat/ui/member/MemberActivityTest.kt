/*
 * Tests the member centre against a local Backend, and one route into it from chat settings. The
 * first test seeds account ann with a 30-day service period. A login with a wrong password must be
 * refused, and a login with the right one must store the user id and service end time and show the
 * date range; logout through the confirm dialog must clear both. The second test opens chat
 * settings for a bare chat row and expects the ASR switch to stay off and the dialog's confirm
 * button to start MemberActivity. Each Backend is recorded in servers so @After stops it.
 */
package ltd.finelink.chat.ui.member

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.database.AppContainer
import app.runtime.AppRuntimeState
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.chat.ChatSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Backend
import ltd.finelink.chat.ui.member.point.UserPointActivity
import java.io.File

/** The member centre against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {
    /**
     * Every Backend made by backend() is kept here so stop() can shut it down after each test.
     */
    private val servers = mutableListOf<Backend>()

    /** The login state is a singleton that outlives each test's app: start logged out. */
    @org.junit.Before
    fun loggedOut() { PrefsReader.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong("loginUserId", 0).commit() }

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * begin is called before the Backend is returned, and it is recorded for teardown even if the
     * test fails later.
     */
    private fun backend(port: Int = 0) = Backend(null, port).also { it.begin(); servers.add(it) }

    /**
     * Polls cond, running the main looper's pending tasks and sleeping 20 ms between checks; after
     * 10 seconds check throws, naming what.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Clicks login, takes the most recently added DialogFragment, fills account ann, the given
     * password and the server address, and presses its button. It doesn't wait for the answer, so
     * callers poll afterwards.
     */
    private fun login(activity: MemberActivity, url: String, password: String) {
        activity.binding.ivLogin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val root = dialog.requireView()
        root.findViewById<TextView>(R.id.inputAccount)!!.text = "ann"
        root.findViewById<TextView>(R.id.inputPassword)!!.text = password
        root.findViewById<TextView>(R.id.inputAddress)!!.text = url
        root.findViewById<TextView>(R.id.loginButton)!!.performClick()
    }

    @Test
    fun loginShowsTheServicePeriodAndLogoutClearsTheUser() {
        val backend = backend()
        val id = backend.addAccount("ann", "ann@example.org", "secret")
        val start = System.currentTimeMillis()
        // The period ends 30 days after start: 86,400,000 ms per day times 30.
        val end = start + 86_400_000L * 30
        backend.seedService(id, 1, start, end)
        val activity = Robolectric.buildActivity(MemberActivity::class.java).setup().get()

        login(activity, backend.url(), "wrong")
        // A wrong password must show login_failed; the login button must come back and the login
        // user id must stay 0.
        until("refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_failed) }
        // The dialog stays open with its login button back.
        val loginButton = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(R.id.loginButton)!!
        until("login button") { loginButton.visibility == View.VISIBLE }
        assertEquals(0L, AppRuntimeState.getLoginUserId())

        login(activity, backend.url(), "secret")
        // Success shows as the VIP row being visible with its time text filled in.
        until("service period") { activity.binding.llVip.isShown && activity.binding.tvVipTime.text.isNotEmpty() }
        assertTrue(activity.binding.tvUserName.text.endsWith("ann"))
        assertEquals(id, AppRuntimeState.getLoginUserId())
        // The service end time stored for the user must equal the seeded end.
        assertEquals(end, AppContainer.getDatabase().userServiceDao().getByUserId(id)!!.endTime)
        // The shown period must match DateUtils.formatDateRange for the same start, end and flags
        // 16.
        assertEquals(android.text.format.DateUtils.formatDateRange(activity, start, end, 16), activity.binding.tvVipTime.text.toString())

        // Logout asks for confirmation; once the positive button is pressed, loginUserId reads 0
        // (not the -1 default), the name shows una and the VIP row is hidden.
        activity.binding.ivLogout.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, PrefsReader.getPreferences(activity).getLong("loginUserId", -1))
        assertEquals(activity.getString(R.string.una), activity.binding.tvUserName.text.toString())
        assertTrue(!activity.binding.llVip.isShown)
    }

    @Test
    fun chatSettingsWithoutAWenetModelOpenTheMemberCentre() {
        AppContainer.getDatabase().chatDao().insertChats(Chat(id = 7))
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity::class.java).putExtra("id", 7L)
        val activity = Robolectric.buildActivity(ChatSettingActivity::class.java, intent).setup().get()
        // The ASR switch gets its click listener only once the screen has loaded chat 7, so
        // clicking earlier would do nothing.
        until("chat settings") { activity.binding.swAsrMode.hasOnClickListeners() }
        activity.binding.swAsrMode.performClick()
        // The switch stays unchecked after the click, and the confirm dialog's positive button
        // must start MemberActivity.
        assertTrue(!activity.binding.swAsrMode.isChecked)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MemberActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    companion object {
        fun md5(s: String) = java.security.MessageDigest.getInstance("MD5").digest(s.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
