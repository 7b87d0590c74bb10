package app.filebrowser

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.tokenizer.PrefsReader
import app.ui.BaseViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The file manager's folders: the root, the path of folders below it, and the shown folder's files. */
@Suppress("UNCHECKED_CAST")
class FileManageViewModel(application: Application) : BaseViewModel(application) {

    @JvmField
    val rootDir: File = PrefsReader.getRootDir(application)

    @JvmField
    val pathStack = ArrayList<File>()

    @JvmField
    val filesLiveData = MutableLiveData<List<File>>()

    val currentDir: File get() = pathStack.lastOrNull() ?: rootDir

    /** Lists the current folder into filesLiveData. */
    fun loadData() {
        execute(block = ListFilesCoroutine(currentDir, this, null) as suspend CoroutineScope.() -> Any?)
            .onSuccess(null, LoadFilesCoroutine(this, null, 1) as suspend CoroutineScope.(Any?) -> Unit)
            .onError(null, LoadFilesCoroutine(this, null, 0) as suspend CoroutineScope.(Throwable) -> Unit)
    }

    /** Deletes the file or folder, then lists the current folder again. */
    fun delete(file: File) {
        execute(block = DeleteFileCoroutine(file, null) as suspend CoroutineScope.() -> Any?)
            .onSuccess { loadData() }
            .onError(null, LoadFilesCoroutine(this, null, 0) as suspend CoroutineScope.(Throwable) -> Unit)
    }
}
