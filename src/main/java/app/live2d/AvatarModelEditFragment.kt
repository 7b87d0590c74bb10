/*
 * Edits one avatar model row in a dialog. The row is read on the IO dispatcher, or a new model is
 * made whose id is the current time in milliseconds. save builds a Live2dModel from the name, the
 * selected type, coverPath and localPath. It runs the copy on IO and goes on to the store step
 * only when the copy reports true. copyDirectory walks the picked document tree recursively into a
 * local folder.
 */
package app.live2d

import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.bindingViews
import app.database.AppContainer
import app.filebrowser.FolderPickerContract
import app.support.GetImageContract
import app.support.ToastUtil
import app.ui.BaseDialogFragment
import app.ui.SpinnerOption
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Live2dModel
import ui.binding.CoverEditBinding

/**
 * Adds or edits an avatar model (Live2D or MMD; the id comes in the arguments, 0 for a new one):
 * name, type, cover and model folder. Saving copies the folder to <base>/live2d/<id> and stores
 * the row. The type and folder of a stored model are locked.
 */
class AvatarModelEditFragment : BaseDialogFragment(R.layout.dialog_cover_edit, true),
    Toolbar.OnMenuItemClickListener {

    companion object {
        @JvmField
        val typeNames = hashMapOf(0 to "Live2D", 2 to "MMD")

        @JvmField
        val typeTitleIds = hashMapOf(0 to R.string.live2d_type_desc, 2 to R.string.mmd_type_desc)
    }

    val binding by bindingViews(CoverEditBinding::bind)
    val viewModel by viewModels<AvatarModelEditViewModel>()

    @JvmField val typeItems = ArrayList<SpinnerOption>()
    @JvmField var pendingSave = false
    @JvmField var localPath: String? = null
    @JvmField var coverPath: String? = null
    @JvmField var treeUri: Uri? = null
    @JvmField var modelId = 0L

    /** The model folder (a document tree). */
    @JvmField val filePicker = registerForActivityResult(FolderPickerContract(), FolderPickCallback(this, 1))

    /** The cover image. */
    @JvmField val folderPicker = registerForActivityResult(GetImageContract(), FolderPickCallback(this, 0))

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.inflateMenu(R.menu.motion_confirm)
        binding.toolbar.setOnMenuItemClickListener(this)
        binding.selectFolderView.setOnClickListener(EditorClickListener(this, 0))
        binding.ivCover.setOnClickListener(EditorClickListener(this, 1))
        binding.ivMenuDelete.setOnClickListener {
            binding.ivCover.load()
            coverPath = null
            binding.ivMenuDelete.visibility = View.GONE
        }
        // No arguments give id 0. Any id that finds no row leads to a new model with a millisecond
        // timestamp as its id.
        val id = arguments?.getLong("id") ?: 0L
        viewLifecycleOwner.lifecycleScope.launch {
            val model = withContext(Dispatchers.IO) { AppContainer.getDatabase().live2dModelDao().getById(id) }
                ?: Live2dModel(id = System.currentTimeMillis())
            // The id is kept so that save writes to the same row, or to the new model's timestamp
            // id.
            modelId = model.id
            ModelBinder(this@AvatarModelEditFragment, 1).invoke(model)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_confirm) save()
        return true
    }

    private fun save() {
        val name = binding.tvName.text.toString()
        // A blank name or an empty type list stops the save with a toast before anything is
        // copied.
        if (name.isBlank() || typeItems.isEmpty()) {
            ToastUtil.show(this, getString(R.string.live2d_motion_name))
            return
        }
        val model = Live2dModel(
            id = modelId,
            type = typeItems[binding.typeSpinner.selectedItemPosition].id.toInt(),
            name = name,
            cover = coverPath,
            local = localPath
        )
        // The fragment's lifecycleScope is used, not the view's, so the copy and store are tied to
        // the fragment rather than to its view.
        lifecycleScope.launch {
            val copied = withContext(Dispatchers.IO) {
                // Only a result exactly equal to true counts as copied; false, null or any other
                // value shows the select-folder toast.
                ModelDownloadCoroutine(this@AvatarModelEditFragment, model, null).invoke(this, null) == true
            }
            if (copied) ModelActionCoroutine(this@AvatarModelEditFragment, model, null, 0).execute(true)
            else ToastUtil.show(this@AvatarModelEditFragment, getString(R.string.live2d_select_folder))
        }
    }

    /** Copies the documents under childrenUri (of the picked tree) into target, folders included. */
    fun copyDirectory(childrenUri: Uri, target: File, depth: Int) {
        target.mkdirs()
        val resolver = requireContext().contentResolver
        val columns = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE
        )
        // A null cursor copies nothing and reports no error. Columns are read by positions 0, 1
        // and 2, in the order of the array above.
        resolver.query(childrenUri, columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val documentId = cursor.getString(0)
                // The display name becomes the local file name, and an existing file of that name
                // is overwritten.
                val file = File(target, cursor.getString(1))
                if (cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR) {
                    // Child folders recurse with their own children URI, built from treeUri, which
                    // must be the picked tree that childrenUri belongs to.
                    copyDirectory(DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId), file, depth + 1)
                } else {
                    // A file whose stream comes back null is skipped without error.
                    resolver.openInputStream(DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId))?.use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                }
            }
        }
    }
}
