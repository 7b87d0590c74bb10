/*
 * Setup wires up the view model's results before it starts the import. The intent's data goes to
 * importJsonUri, and the model answers through one of four streams. importedUri goes straight to
 * handleSelectedUri. needsConfirm asks the user first. The two error streams report a failure.
 * Without data the activity closes at once. The archive and card branches share one loading
 * dialog, shown while their import runs and dismissed when it ends.
 */
package ltd.finelink.chat.ui.association

import android.net.Uri
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import app.download.CharacterCardImporter
import app.download.CharacterHostFragment
import app.download.ResourceImportViewModel
import app.support.ToastUtil
import app.tts4.ImportViewModel
import app.ui.BaseViewModel
import app.util.AppUtils
import dialogs.LoadingDialog
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import ui.binding.MinimalBinding

/**
 * Opens the files handed over by "open with" (a VIEW intent): share codes (.ird), resource
 * archives (.irz, .zip) and character cards (.png) go to their imports; other files ask first.
 */
class FileAssociationActivity : VMBaseActivity<MinimalBinding, ImportViewModel>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MinimalBinding.inflate(layoutInflater) }

    val viewModel: ImportViewModel by viewModels()

    val importViewModel: ImportViewModel get() = viewModel

    /**
     * Created on first use, so only archive and card imports build the dialog.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onActivityCreated() {
        viewModel.importedUri.observe(this) { handleSelectedUri(this, it as Uri) }
        viewModel.needsConfirm.observe(this) {
            // The pair holds the file's uri first and the message to confirm second. OK runs the
            // normal import; the negative button or cancelling the dialog closes the activity.
            val pair = it as Pair<*, *>
            AlertDialog.Builder(this).setMessage(pair.second as String)
                .setPositiveButton(R.string.ok) { _, _ -> handleSelectedUri(this, pair.first as Uri) }
                .setNegativeButton(R.string.exit_immediately) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .show()
        }
        // Both error streams show their text and then close the activity, so a failed import
        // leaves no empty screen open.
        viewModel.errorData.observe(this) { ToastUtil.show(this, it as String); finish() }
        viewModel.errorMessage.observe(this) { ToastUtil.show(this, it.toString()); finish() }
        val data = intent.data
        if (data == null) finish() else viewModel.importJsonUri(data)
    }

    companion object {
        /** Hands the file to the import its name calls for, as the store's file picker does. */
        @JvmStatic
        fun handleSelectedUri(activity: FileAssociationActivity, uri: Uri) {
            // A content uri's name comes from its provider's display name, and any other uri's
            // from its path. A missing name becomes empty and falls to the last branch. The suffix
            // tests are case-sensitive, so "CARD.PNG" is not taken as a card.
            val name = (if (AppUtils.isContentScheme(uri)) DocumentFile.fromSingleUri(activity, uri)?.name else uri.path) ?: ""
            // Scoped to the activity, so repeated calls for the same activity reuse one
            // ResourceImportViewModel.
            val resources = ViewModelProvider(activity)[ResourceImportViewModel::class.java]
            when {
                name.endsWith(".ird") -> {
                    // Lines are joined without a separator, so a code broken over several lines
                    // arrives whole; trim then drops the outer spaces.
                    val text = activity.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readLines().joinToString("") }
                    CharacterHostFragment.importShareCode(activity, text.trim())
                }
                name.endsWith(".irz") || name.endsWith(".zip") -> {
                    // The dialog stays up until the archive import reports back; then it is
                    // dismissed and the activity closes.
                    activity.loadingDialog.show()
                    resources.importArchive(uri) { activity.loadingDialog.dismiss(); activity.finish() }
                }
                name.endsWith(".png") -> {
                    activity.loadingDialog.show()
                    BaseViewModel.launch(resources, null, CharacterCardImporter(uri, resources, null), 15)
                        .onFinally { activity.loadingDialog.dismiss(); activity.finish() }
                }
                else -> {
                    // Any other name, including an empty one, gets a toast and closes the
                    // activity.
                    ToastUtil.show(activity, 2131886277)
                    activity.finish()
                }
            }
        }
    }
}
