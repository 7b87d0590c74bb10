package ltd.finelink.chat.ui.file

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.filebrowser.FileListAdapter
import app.filebrowser.FileManageCallback
import app.filebrowser.FileManageViewModel
import app.filebrowser.LazyViewFactory
import app.filebrowser.UpDirAdapter
import java.io.File
import ltd.finelink.chat.R
import ui.binding.FileManageBinding

/**
 * The app's folders: the path of folders as steps on top, the shown folder's files below (folders
 * first, by name). A click opens a folder or a file, a long press offers deletion, back goes up.
 */
class FileManageActivity : AppCompatActivity() {

    val binding by lazy { FileManageBinding.inflate(layoutInflater) }

    val viewModel by viewModels<FileManageViewModel>()

    @JvmField
    val itemList = ArrayList<File>()

    @JvmField
    val rootLabelRes = R.string.file_up

    @JvmField
    val fileAdapterLazy = lazy(LazyViewFactory(this, 0) as () -> FileListAdapter)

    @JvmField
    val upDirAdapterLazy = lazy(LazyViewFactory(this, 1) as () -> UpDirAdapter)

    val searchView: SearchView by lazy(LazyViewFactory(this, 2) as () -> SearchView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvPath.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPath.adapter = upDirAdapterLazy.value
        binding.rvFile.layoutManager = LinearLayoutManager(this)
        binding.rvFile.adapter = fileAdapterLazy.value
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                refreshList(this@FileManageActivity)
                return false
            }
        })
        onBackPressedDispatcher.addCallback(this, true, FileManageCallback(this, 0) as (androidx.activity.OnBackPressedCallback) -> Unit)
        viewModel.filesLiveData.observe(this) { FileManageCallback(this, 1).invoke(it) }
        viewModel.loadData()
    }

    /** Shows the folder below the current one. */
    fun openDir(dir: File) {
        viewModel.pathStack.add(dir)
        upDirAdapterLazy.value.setItems(viewModel.pathStack)
        viewModel.loadData()
    }

    companion object {
        @JvmField
        val LIST_ID = R.id.rv_file

        /** Goes back to the folder above the current one. */
        @JvmStatic
        fun navigateUp(activity: FileManageActivity) {
            activity.viewModel.pathStack.removeLastOrNull()
            activity.upDirAdapterLazy.value.setItems(activity.viewModel.pathStack)
            activity.viewModel.loadData()
        }

        /** Keeps the path's first count folders and shows the last of them (the root with none). */
        @JvmStatic
        fun showPath(activity: FileManageActivity, count: Int) {
            val stack = activity.viewModel.pathStack
            while (stack.size > count) stack.removeAt(stack.size - 1)
            activity.upDirAdapterLazy.value.setItems(stack)
            activity.viewModel.loadData()
        }

        /** Shows the loaded files whose names hold the search text. */
        @JvmStatic
        fun refreshList(activity: FileManageActivity) {
            val query = activity.searchView.query.toString()
            activity.fileAdapterLazy.value.setItems(activity.itemList.filter { query.isEmpty() || it.name.contains(query, true) })
        }
    }
}
