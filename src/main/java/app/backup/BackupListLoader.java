package app.backup;

import android.net.Uri;

import app.runtime.AppRuntimeState;
import app.support.FileUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Lists the backup files (folders left out) in the configured backup directory; an empty list
 * while none is set.
 */
public final class BackupListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ResultKt.throwOnFailure(value);
        String backupDir = AppRuntimeState.getBackupDir();
        if (backupDir == null || backupDir.length() == 0) {
            return new ArrayList();
        }
        return FileUtils.listFiles(FileUtils.fromUri(true, Uri.parse(backupDir)), BindingInflater.INSTANCE);
    }
}
