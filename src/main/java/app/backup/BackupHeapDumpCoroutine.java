/*
 * Coroutine body that writes a heap dump into the configured backup directory and reports each
 * step with a toast. It needs the backup directory from AppRuntimeState, and with none set it
 * stops after one toast. Otherwise it requests garbage collection, has TtsSupport produce the
 * dump, resolves the directory URI to a PathInfo, and lets BackupFragment.saveHeapDump place the
 * dump there. The boolean result of that call picks the final toast. There is no suspension point,
 * so one invokeSuspend call runs it to completion.
 */
package app.backup;

import android.net.Uri;

import app.context.AppContextKt;
import app.support.PathInfo;
import app.tts.TtsSupport;
import app.runtime.AppRuntimeState;
import app.support.ToastUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.support.FileUtils;

public final class BackupHeapDumpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final BackupFragment fragment;

    public BackupHeapDumpCoroutine(BackupFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a new instance around the same fragment; the receiver value is kept in
        // scope.
        BackupHeapDumpCoroutine coroutine = new BackupHeapDumpCoroutine(this.fragment, completion);
        coroutine.scope = value;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BackupHeapDumpCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        String backupDir = AppRuntimeState.getBackupDir();
        if (backupDir == null) {
            ToastUtil.show(AppContextKt.getAppContext(), "未设置备份目录");
            return Unit.INSTANCE;
        } else {
            ToastUtil.show(AppContextKt.getAppContext(), "开始创建堆转储");
            // Collection is requested before the dump is taken, though System.gc() is only a hint
            // to the VM.
            System.gc();
            TtsSupport.dumpHeap();
            Uri backupUri = Uri.parse(backupDir);

            PathInfo backupRoot = FileUtils.fromUri(true, backupUri);
            // A false result selects the failure toast and true selects the success toast.
            if (!BackupFragment.saveHeapDump(fragment, backupRoot)) {
                ToastUtil.show(AppContextKt.getAppContext(), "未找到堆转储文件");
            } else {
                ToastUtil.show(AppContextKt.getAppContext(), "已保存至备份目录");
            }

            return Unit.INSTANCE;
        }
    }


}
