/*
 * Builds a one-list AlertDialog: the folder's entries are filtered, sorted and shown below a ".."
 * row. A tap on a folder shows a new instance of this fragment with the same arguments and that
 * folder as initPath, while a tap on a file posts the file's path. dir, once set, takes precedence
 * over initPath when this instance builds its dialog again.
 */
package app.filebrowser

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.io.File

/**
 * The file chooser: lists the folder in "initPath" (the app's files folder when none), its
 * sub-folders and the files with an allowed extension; a picked file's path goes back as the
 * fragment result "FileChooserDialog" ("path"). Mode 0 picks the folder itself.
 */
class FileListFragment : DialogFragment() {
    private var dir: File? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The folder is taken from dir, then initPath, then the app's external files folder; a
        // null from getExternalFilesDir throws here.
        val folder = dir ?: File(args.getString("initPath") ?: requireContext().getExternalFilesDir(null)!!.absolutePath)
        dir = folder
        val extensions = args.getStringArray("allowExtensions")
        val showHidden = args.getBoolean("isShowHideDir", false)
        // listFiles gives null for a path that isn't a readable folder, and then only the ".." row
        // is shown. Files are matched on their lowercased extension, so allowed extensions must be
        // given in lower case. Folders sort before files, each group by name.
        val entries = (folder.listFiles() ?: emptyArray())
            .filter { showHidden || !it.name.startsWith(".") }
            .filter { it.isDirectory || extensions == null || extensions.contains(it.extension.lowercase()) }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        // Row 0 is always "..", so tapped row which maps to entries[which - 1]. For example,
        // entries [music, a.txt] give the rows .., music/, a.txt, and tapping row 2 picks a.txt.
        val names = (listOf("..") + entries.map { if (it.isDirectory) it.name + "/" else it.name }).toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title") ?: folder.absolutePath)
            .setItems(names) { _, which ->
                val picked = if (which == 0) folder.parentFile else entries[which - 1]
                // At the filesystem root parentFile is null, and tapping ".." does nothing.
                if (picked != null && picked.isDirectory) {
                    dir = picked
                    // Every argument is copied and only initPath is overridden, so mode, title and
                    // the filters carry into the sub-folder's dialog.
                    FileListFragment().also { it.arguments = bundleOf(*args.keySet().map { k -> k to args.get(k) }.toTypedArray(), "initPath" to picked.absolutePath) }
                        .show(parentFragmentManager, tag)
                } else if (picked != null) {
                    parentFragmentManager.setFragmentResult("FileChooserDialog", bundleOf("path" to picked.absolutePath))
                }
            }
        // Mode defaults to 1, so only an explicit 0 adds the OK button that returns the folder
        // being shown.
        if (args.getInt("mode", 1) == 0) {
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                parentFragmentManager.setFragmentResult("FileChooserDialog", bundleOf("path" to folder.absolutePath))
            }
        }
        return builder.create()
    }
}
