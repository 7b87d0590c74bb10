/*
 * Tests the points screen against a Backend on port 18080. Account ann gets 5 points and is stored
 * locally with an MD5 password and lastLoginTime 0, then marked as logged in. The shipped add-on
 * features are reloaded by clearing extFeatureVersion and running SyncDataJob, and a ChatTTS
 * feature row with files under feature/f2 is written by hand. The screen must then show balance 5
 * and refuse a spend with point_not_enough. It must also start a download service for a feature
 * that isn't downloaded, and answer the ad button with a toast containing 5004, leaving the
 * balance at 5 with no dialog open.
 */
package ltd.finelink.chat.ui.member.point

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.SyncDataJob
import app.database.AppContainer
import app.runtime.AppRuntimeState
import app.support.Md5Utils
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.UserInfo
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
import state.AppPrefs
import java.io.File

/** The points screen against the backend stand-in on the port its setting names. */
@RunWith(RobolectricTestRunner::class)
class UserPointActivityTest {
    private val backend = Backend(null, 18080)

    @After
    fun stop() = backend.stop()

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pointsScreenShowsTheBalanceRefusesASpendAboveItAndTheAdGivesNothing() {
        backend.begin()
        val id = backend.addAccount("ann", "ann@example.org", "secret")
        // The balance is 5, so any spend that costs more than 5 points must be refused.
        backend.seedPoints(id, 5)
        val app = RuntimeEnvironment.getApplication()
        // a user stored long ago: the screen logs in again with the stored credentials
        AppContainer.getDatabase().userInfoDao().insertUserInfos(UserInfo(id = id, userName = "ann", password = Md5Utils.digestString("secret"), lastLoginTime = 0))
        // loginUserId marks the user just stored as the logged-in one.
        PrefsReader.getPreferences(app).edit().putLong("loginUserId", id).commit()
        // the add-on features shipped in the default data (a fresh install's data sync)
        AppPrefs.preferences.edit().remove("extFeatureVersion").commit()
        // Calls the job's invokeSuspend directly with Unit, with no coroutine scope;
        // extFeatureVersion was removed first so the features load again.
        SyncDataJob(2, null).invokeSuspend(Unit)
        // model.bin under feature/f2 matches the row below, whose local column is 'f2' with
        // progress 100.
        File(PrefsReader.getDataDir(app), "feature/f2").apply { mkdirs(); File(this, "model.bin").writeText("x") }
        // Writes feature 2 with its URL on the Backend; insert or replace overwrites any row with
        // id 2 that the sync stored.
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("insert or replace into extFeature (id, name, type, path, local, progress, status, download, description) values (2, 'ChatTTS', 1, ?, 'f2', 100, 0, 1, '')", arrayOf(backend.url() + "f2.zip"))

        val activity = Robolectric.buildActivity(UserPointActivity::class.java).setup().get()
        until("balance") { activity.binding.tvPoint.text.toString() == "5" }

        // Once resultLiveData is set, clicking view i must show point_not_enough.
        until("feature") { activity.viewModel.resultLiveData.value != null }
        activity.binding.i.performClick()
        assertEquals(activity.getString(R.string.point_not_enough), ShadowToast.getTextOfLatestToast())
        // a shipped feature that isn't downloaded yet offers its download from the download host
        until("shipped feature") { activity.viewModel.pointsLiveData.value != null }
        // Clicking view j and confirming must start a service whose url extra points to port
        // 18084, not to the Backend URL stored in the row.
        activity.binding.j.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:18084/ext6.zip", shadowOf(activity).nextStartedService.getStringExtra("url"))

        // The ad attempt ends in a toast containing 5004, the balance stays 5 and no
        // DialogFragment is left open.
        activity.binding.h.performClick()
        until("no ad") { ShadowToast.getTextOfLatestToast().toString().contains("5004") }
        assertEquals("5", activity.binding.tvPoint.text.toString())
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is DialogFragment })
    }

}
