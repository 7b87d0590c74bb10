/*
 * Runs as the coroutine body of BackupListViewModel's loading job. create copies the loader with a
 * new continuation and invoke starts that copy, so invokeSuspend does all the work in one step
 * without suspending. Logs from both folders go into one list, which is then sorted by name.
 */
package app.backup;

import android.net.Uri;

import app.runtime.AppRuntimeState;
import app.support.FileUtils;
import app.support.PathInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the crash logs (files, not folders) of the "crash" folders in the external cache and in
 * the backup directory, newest name first.
 */
public final class BackupListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps only entries that are not directories, so folders inside a crash folder are skipped.
     */
    private static final Function1<PathInfo, Boolean> IS_FILE = item -> !item.isDirectory;

    public final BackupListViewModel viewModel;

    public BackupListLoader(BackupListViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation) (new BackupListLoader(this.viewModel, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BackupListLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failed resume value is rethrown before any folder is read.
        ResultKt.throwOnFailure(value);
        ArrayList<PathInfo> logs = new ArrayList<>();
        File cacheDir = this.viewModel.getAppContext().getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, and then the
        // cache's crash folder is skipped.
        ArrayList<PathInfo> cacheLogs = cacheDir == null ? null : FileUtils.listFiles(FileUtils.fromFile(new File(cacheDir, "crash")), IS_FILE);
        if (cacheLogs != null) {
            logs.addAll(cacheLogs);
        }
        String backupDir = AppRuntimeState.getBackupDir();
        // An unset or empty backup directory skips the second folder entirely.
        if (backupDir != null && backupDir.length() != 0) {
            // getChild gives null when the backup tree has no crash folder, leaving only the cache
            // logs.
            PathInfo crashDir = FileUtils.getChild(FileUtils.fromUri(true, Uri.parse(backupDir)), "crash", 0);
            if (crashDir != null) {
                logs.addAll(FileUtils.listFiles(crashDir, IS_FILE));
            }
        }
        // Comparing b to a puts the greatest name first. A log with the same name in both folders
        // stays in the list twice.
        logs.sort((a, b) -> b.name.compareTo(a.name));
        return logs;
    }
}
