/*
 * Dispatches each preference click by key and then always hands it to the default handling. The
 * chosen backup folder is kept as a persistable read and write grant and saved as "backupUri" in
 * the app preferences. For the update check, the loading dialog is shown first. The check's
 * success and error outcomes go to ShowStatusCoroutine with kinds 0 and 1, and
 * DismissDialogCoroutine is attached as the finally step.
 */
package app.backup

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.concurrent.CoroutineUtils
import app.config.EngineHolder
import app.config.UpdateChecker
import app.context.getAppContext
import app.support.FileUtils
import app.support.PathInfo
import app.tokenizer.PrefsReader
import dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.file.FileManageActivity
import java.io.File
import java.io.OutputStream

/**
 * Backup and logs: the backup folder, the log switch, saving the logs and a heap dump there, the
 * crash logs, the file manager, the update check.
 */
class BackupFragment : PreferenceFragmentCompat() {

    /**
     * lazy builds the dialog on the first update check, when the fragment is attached, because
     * requireContext throws before that; later checks reuse the same dialog.
     */
    @JvmField
    val loadingDialogLazy: Lazy<LoadingDialog> = lazy { LoadingDialog(requireContext()) }

    /**
     * Registered as a property initializer because the launcher must exist before the fragment is
     * created. launch(null) opens the tree picker with no starting folder, and a cancelled pick
     * delivers null and changes nothing.
     */
    private val backupDirPicker = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // The persistable grant keeps read and write access to the chosen tree after the app
            // restarts, so the saved uri can still be opened later.
            requireContext().contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            PrefsReader.getPreferences(requireContext()).edit { putString("backupUri", uri.toString()) }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_backup)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys not listed here get only the default handling below.
        when (preference.key) {
            "backupUri" -> backupDirPicker.launch(null)
            "saveLog" -> lifecycleScope.launch { BackupSaveAction(this@BackupFragment).run() }
            "heapDump" -> lifecycleScope.launch { CoroutineUtils.withIo(BackupHeapDumpCoroutine(this@BackupFragment, null)) }
            "crashLog" -> BackupListFragment().show(childFragmentManager, "crashLog")
            "fileManage" -> startActivity(Intent(requireContext(), FileManageActivity::class.java))
            "checkUpdate" -> {
                // The dialog is shown before the check starts, and only the finally step is
                // attached after it.
                loadingDialogLazy.value.show()
                (EngineHolder.instance.value as UpdateChecker).check(lifecycleScope)
                    .onSuccess(null, ShowStatusCoroutine(this, null, 0) as suspend CoroutineScope.(Any?) -> Unit)
                    .onError(null, ShowStatusCoroutine(this, null, 1) as suspend CoroutineScope.(Throwable) -> Unit)
                    .onFinally(null, DismissDialogCoroutine(this, null) as suspend CoroutineScope.() -> Any?)
            }
        }
        // The default result is returned for every key, including the ones handled above.
        return super.onPreferenceTreeClick(preference)
    }

    companion object {
        /** Copies the heap dumps of the cache into the backup folder; false when there is none. */
        @JvmStatic
        fun saveHeapDump(fragment: BackupFragment, backupRoot: PathInfo): Boolean {
            // listFiles gives null for a missing or unreadable folder, and isNullOrEmpty treats
            // that like no dumps, so no backup folder is created.
            val dumps = File(PrefsReader.externalCacheDir(getAppContext()), "heapDump").listFiles()
            if (dumps.isNullOrEmpty()) return false
            val dir = FileUtils.createDirectory(backupRoot, "heapDump")
            // Each dump is copied byte for byte into a file of the same name. use closes both
            // streams even if a copy throws, and that exception stops the remaining copies.
            dumps.forEach { dump ->
                (FileUtils.openOutputStream(FileUtils.createFile(dir, dump.name)) as OutputStream).use { out ->
                    dump.inputStream().use { it.copyTo(out) }
                }
            }
            return true
        }
    }
}
