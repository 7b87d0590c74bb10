/*
 * Coroutine body that copies the app's cached log files into a fresh "logs" folder under a given
 * directory. It lists the files under the external cache's "logs" folder. When there are any, it
 * replaces the target's "logs" folder with an empty new one and launches one CopyStreamCoroutine
 * per file on the receiver scope.
 */
package app.backup;

import app.context.AppContextKt;
import app.support.FileUtils;
import app.support.PathInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.util.ArrayList;

public final class CollectLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final PathInfo logDir;

    public CollectLogsCoroutine(PathInfo logDir, Continuation completion) {
        super(2, completion);
        this.logDir = logDir;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The receiver scope is saved here because the body launches its child copies on it.
        CollectLogsCoroutine coroutine = new CollectLogsCoroutine(this.logDir, completion);
        coroutine.scope = value;
        return (Continuation) coroutine;
    }


    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((CollectLogsCoroutine) this.create((Object) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        CoroutineScope scope = (CoroutineScope) this.scope;
        File cacheLogs = new File(AppContextKt.getAppContext().getExternalCacheDir(), "logs");
        ArrayList files = FileUtils.listFiles(FileUtils.fromFile(cacheLogs), null);
        Unit unit = Unit.INSTANCE;
        // If there are no cached logs, or the listing is null, the existing backup logs are left
        // untouched instead of being wiped.
        if (files != null && !files.isEmpty()) {
            PathInfo logDir = this.logDir;
            PathInfo oldLogs = FileUtils.getChild(logDir, "logs", 0);
            if (oldLogs != null) {
                FileUtils.deleteFile(oldLogs);
            }

            PathInfo newLogs = FileUtils.createDirectory(logDir, "logs");

            for (PathInfo file : (ArrayList<PathInfo>) files) {
                // Each copy is a separate child coroutine of the receiver scope. Copies may
                // therefore run concurrently, and this body returns once they are launched, not
                // once they finish.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyStreamCoroutine(file, newLogs, null));
            }
        }

        return unit;
    }


}
