package app.backup

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.support.PathInfo
import app.ui.BaseViewModel

/** The backups found in the backup folder, and the jobs of the backup screens. */
class BackupListViewModel(application: Application) : BaseViewModel(application) {
    @JvmField
    val resultLiveData = MutableLiveData<List<PathInfo>>()
}
