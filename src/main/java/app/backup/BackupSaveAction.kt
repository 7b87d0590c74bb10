/*
 * Saves into the configured backup directory: when no directory is set it only shows a toast,
 * otherwise it runs CollectLogsCoroutine through withIo, then BackupFragment.saveHeapDump, then a
 * completion toast.
 */
package app.backup

import android.net.Uri
import app.concurrent.CoroutineUtils
import app.runtime.AppRuntimeState
import app.context.getAppContext
import app.support.FileUtils
import app.support.ToastUtil

class BackupSaveAction(
    private val engine: BackupFragment,
) {
    suspend fun run() {
        val backupPath = AppRuntimeState.backupDirectory()
        if (backupPath == null) {
            ToastUtil.show(getAppContext(), "未设置备份目录")
            return
        }
        val parent = FileUtils.fromUri(true, Uri.parse(backupPath))
        CoroutineUtils.withIo(CollectLogsCoroutine(parent, null))
        BackupFragment.saveHeapDump(engine, parent)
        ToastUtil.show(getAppContext(), "已保存至备份目录")
    }
}
