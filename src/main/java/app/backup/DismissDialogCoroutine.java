/*
 * Coroutine body that closes the fragment's loading dialog; it runs to completion in a single
 * invokeSuspend call.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import dialogs.LoadingDialog;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupFragment fragment;

    public DismissDialogCoroutine(BackupFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    /**
     * Each call builds a new instance around the same fragment, and the passed value is not kept.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation) (new DismissDialogCoroutine(this.fragment, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((DismissDialogCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // After any failed result is rethrown, the dialog is taken from the fragment's Lazy
        // holder, which creates it on first access, and dismissed.
        ResultKt.throwOnFailure(value);
        ((LoadingDialog) this.fragment.loadingDialogLazy.getValue()).dismiss();
        return Unit.INSTANCE;
    }
}
