package app.main.ui

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.backup.BackupFragment
import app.download.StoreFragment
import app.util.AppUtils.showFragment
import dialogs.AlertBuilder
import dialogs.AlertDialogBuilder
import dialogs.TextDialog
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import state.AppPrefs
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The key the device id is cached under. */
val Context.appLabel: String
    get() = applicationInfo.loadLabel(packageManager).toString()

/** The privacy policy's answer: accepting is remembered, and either answer resumes the startup. */
class PrivacyPolicyResult(
    private val activity: MainActivity,
    private val continuation: Continuation<Boolean>
) : ContentHelper {
    override fun executeOk() {
        AppPrefs.preferences.edit { putBoolean("privacyPolicyOk", true) }
        continuation.resume(true)
    }

    override fun executeCancel() {
        continuation.resume(false)
    }
}

/** Resumes the startup once the dialog is dismissed. */
class ResumeOnDismiss(private val continuation: Continuation<Any?>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        continuation.resume(null)
    }
}

/** Kind 1: the crash alert's button, which shows the newest crash log. */
class MainAction(private val activity: MainActivity, private val kind: Int) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        (builder as AlertDialogBuilder).okButton {
            val log = File(activity.externalCacheDir, "crash").listFiles()?.maxByOrNull { it.name }
            showFragment(activity, TextDialog(activity.getString(R.string.tip), log?.readText() ?: ""))
        }
    }
}

/** Kind 0: the main screen's delayed step once the startup is done. */
class MainRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
    }
}

/** The main screen's pages in the order of MainActivity.pageOrder: the store, then the member page. */
class MainPagerAdapter(private val activity: MainActivity, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = activity.pageOrder.size

    override fun getItem(position: Int): Fragment = when (activity.pageOrder[position]) {
        0 -> StoreFragment()
        // The "my config" page: the backup, logs, update and launcher-icon settings.
        else -> BackupFragment()
    }
}
