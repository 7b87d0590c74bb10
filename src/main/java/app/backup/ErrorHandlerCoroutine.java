/*
 * Three-argument coroutine body whose integer state selects its job. States 0 and 2 show a
 * throwable's localized message as a toast, and state 1 posts a list to the view model's
 * resultLiveData. The instance handed out acts as a template: each invoke builds a fresh instance
 * of the matching state, stores the argument in payload, and runs invokeSuspend at once, returning
 * Unit.
 */
package app.backup;

import app.support.ToastUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class ErrorHandlerCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object payload;
    public final int state;
    public final BackupListViewModel viewModel;


    public ErrorHandlerCoroutine(BackupListViewModel viewModel, Continuation completion, int state) {
        super(3, completion);
        this.state = state;
        this.viewModel = viewModel;
    }

    /**
     * State 0 yields a state 0 instance and any other state yields state 2; both toast the error
     * the same way.
     */
    public final Object handleError(Throwable error, Continuation completion) {
        Unit unit = Unit.INSTANCE;
        switch (this.state) {
            case 0: {
                ErrorHandlerCoroutine coroutine = new ErrorHandlerCoroutine(this.viewModel, completion, 0);
                coroutine.payload = error;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ErrorHandlerCoroutine coroutine = new ErrorHandlerCoroutine(this.viewModel, completion, 2);
                coroutine.payload = error;
                coroutine.invokeSuspend(unit);
                return unit;
            }


        }

    }

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        switch (this.state) {
            case 0:

                return this.handleError((Throwable) value, (Continuation) completion);

            // Only the second argument, the list, is kept as payload for the new instance.
            case 1: {
                ErrorHandlerCoroutine coroutine = new ErrorHandlerCoroutine(this.viewModel, (Continuation) completion, 1);
                coroutine.payload = (List) value;
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            default:

                return this.handleError((Throwable) value, (Continuation) completion);


        }

    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(value);
                Throwable error = (Throwable) this.payload;
                ToastUtil.show(this.viewModel.getAppContext(), error.getLocalizedMessage());
                return Unit.INSTANCE;

            case 1:
                ResultKt.throwOnFailure(value);
                List list = (List) this.payload;
                // postValue may be called from a background thread, and LiveData delivers the
                // value to observers on the main thread.
                this.viewModel.resultLiveData.postValue(list);
                return Unit.INSTANCE;

            default:
                ResultKt.throwOnFailure(value);
                Throwable otherError = (Throwable) this.payload;
                ToastUtil.show(this.viewModel.getAppContext(), otherError.getLocalizedMessage());
                return Unit.INSTANCE;



        }

    }
}
