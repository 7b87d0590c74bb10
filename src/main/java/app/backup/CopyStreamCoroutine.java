/*
 * Coroutine body that copies one file, given as a PathInfo, into a target directory under the same
 * name. It opens the source through the app context, creates the destination file, opens its
 * output stream and streams the bytes across. A failure to open either stream comes back as a
 * Result failure and the copy is skipped quietly. An error during the copy itself propagates after
 * both streams are closed.
 */
package app.backup;

import app.context.AppContextKt;
import app.support.FileUtils;
import app.support.PathInfo;
import app.util.AppUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;
import java.io.OutputStream;

public final class CopyStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PathInfo source;
    public final PathInfo target;

    public CopyStreamCoroutine(PathInfo source, PathInfo target, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.target = target;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CopyStreamCoroutine(this.source, this.target, completion);
    }


    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CopyStreamCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        PathInfo source = this.source;
        Object opened = AppUtils.openInputStream(AppContextKt.getAppContext(), source.uri);
        // openInputStream returns either the stream or a Result.Failure. A failure becomes null,
        // and the copy is skipped without an error.
        InputStream input = (InputStream) (opened instanceof Result.Failure ? null : opened);
        if (input != null) {
            // Both streams are closed like Kotlin's use {}, keeping the first failure
            Throwable inputError = null;
            try {
                // The destination file is created only after the source has opened. If the output
                // cannot be opened, no bytes are copied, but the outer finally still closes the
                // input.
                Object created = FileUtils.openOutputStream(FileUtils.createFile(this.target, source.name));
                OutputStream output = (OutputStream) (created instanceof Result.Failure ? null : created);
                if (output != null) {
                    Throwable outputError = null;
                    try {
                        // Copies through an 8192-byte buffer until the input is exhausted.
                        ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable e) {
                        outputError = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(output, outputError);
                    }
                }
            } catch (Throwable e) {
                inputError = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(input, inputError);
            }
        }
        return Unit.INSTANCE;
    }
}
