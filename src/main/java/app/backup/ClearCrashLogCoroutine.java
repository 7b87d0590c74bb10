/*
 * Coroutine body that removes crash logs from two places: a "crash" folder under the app's
 * external cache, and a "crash" child of the configured backup directory. Each place is skipped on
 * its own when it is unavailable, so clearing one does not depend on the other.
 */
package app.backup;

import android.net.Uri;

import app.support.AudioFileStore;
import app.support.FileUtils;
import app.support.PathInfo;
import app.util.AppUtils;
import app.runtime.AppRuntimeState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.File;

public final class ClearCrashLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupListViewModel activity;

    public ClearCrashLogCoroutine(BackupListViewModel activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation) (new ClearCrashLogCoroutine(this.activity, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((ClearCrashLogCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        File cacheDir = this.activity.getAppContext().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // backup copy is cleared.
        if (cacheDir != null) {
            AudioFileStore.delete(AppUtils.resolveSubFile(cacheDir, "crash"), false);
        }

        String backupDir = AppRuntimeState.getBackupDir();
        // A null or empty setting means there is no backup directory, so this step is skipped.
        if (backupDir != null && backupDir.length() != 0) {
            Uri backupUri = Uri.parse(backupDir);
            PathInfo crashDir = FileUtils.getChild(FileUtils.fromUri(true, backupUri), "crash", 0);
            // getChild gives null when there is no such child, and then nothing is deleted.
            if (crashDir != null) {
                FileUtils.deleteFile(crashDir);
            }
        }
        return Unit.INSTANCE;
    }

}
