/*
 * Follows a RECORD_AUDIO request from PermissionRequester through two PermissionActivity launches.
 * The first launch asks the system for the permission. After the denial, the second shows a
 * rationale dialog whose positive button opens the app's details settings page. appContext is
 * assigned before the requester is created, and shadowOf(app).nextStartedActivity hands over each
 * intent the code starts.
 */
package app.grant

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.context.appContext
import ltd.finelink.chat.R
import ltd.finelink.chat.lib.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A denied permission with a rationale leads to the app's settings screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionRequesterTest {
    @Test
    fun aDeniedPermissionLeadsToTheAppSettings() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        // Denied in the shadow, so the request ends in a refusal.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val requester = PermissionRequester()
        requester.request(Manifest.permission.RECORD_AUDIO)
        requester.setRationale(R.string.permission_denied)
        requester.dispatch()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity.TYPE_REQUEST_PERMISSION, ask.getIntExtra(PermissionActivity.KEY_INPUT_REQUEST_TYPE, 0))
        val asking = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(asking).lastRequestedPermission.requestedPermissions.single())
        // -1 is PackageManager.PERMISSION_DENIED, which reports the refusal back to the activity.
        asking.onRequestPermissionsResult(PermissionActivity.DEFAULT_REQUEST_CODE, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))

        // The denial starts a second PermissionActivity, and its rationale dialog is the latest
        // dialog shown.
        val settings = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.action)
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + app.packageName, opened.dataString)
    }
}
