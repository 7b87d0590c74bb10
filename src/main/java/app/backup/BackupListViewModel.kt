package app.backup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutines.JobOwner
import app.support.PathInfo
import app.ui.BaseViewModel
import kotlin.coroutines.CoroutineContext

/** The crash logs of the crash-log dialog, and the jobs on them. */
class BackupListViewModel(application: Application) : BaseViewModel(application) {
    @JvmField
    val resultLiveData = MutableLiveData<List<PathInfo>>()

    val backups: LiveData<List<PathInfo>> get() = resultLiveData

    fun launchJob(context: CoroutineContext?, block: Function2<*, *, *>, flags: Int): JobOwner =
        launch(this, context, block, flags)

    /** The text of one log. */
    fun readLog(log: PathInfo): JobOwner = execute {
        context.contentResolver.openInputStream(log.uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
