/*
 * Coroutine body that starts a BackupListLoader job through BaseViewModel.launch and registers an
 * ErrorHandlerCoroutine in state 1 as its success callback. That callback hands the resulting list
 * to resultLiveData. The body only starts the work and returns Unit without waiting for the
 * loader.
 */
package app.backup;

import app.ui.BaseViewModel;
import app.coroutines.JobOwner;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadHeapDumpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupListViewModel viewModel;

    public LoadHeapDumpCoroutine(BackupListViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The passed value is not stored, since the body needs only the view model.
        return (Continuation) (new LoadHeapDumpCoroutine(this.viewModel, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadHeapDumpCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        BackupListViewModel viewModel = this.viewModel;

        // Loads the list and posts it to the view model on success
        JobOwner.onSuccess(BaseViewModel.launch(viewModel, null, new BackupListLoader(viewModel, null), 15),
                new ErrorHandlerCoroutine(viewModel, null, 1));
        return Unit.INSTANCE;


    }
}
