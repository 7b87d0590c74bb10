/*
 * Coroutine body that turns an error into a toast on the view model's app context. createCoroutine
 * builds a fresh instance bound to the given continuation, stores the error in it and runs
 * invokeSuspend at once, returning Unit without suspending.
 */
package app.browser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.support.ToastUtil;





public final class ErrorReportSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final int variant;
    public final BrowserViewModel viewModel;

    public ErrorReportSuspend(BrowserViewModel viewModel, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    /**
     * Only the second and third arguments are used; the first is ignored, the second must be a
     * Throwable and the third a Continuation.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return createCoroutine((Throwable) obj2, (Continuation) obj3);
    }

    public final Object createCoroutine(Throwable th, Continuation continuation) {
        // Normalizes the variant: 0 stays 0 and any other value, for example 5, becomes 1.
        ErrorReportSuspend coroutine = new ErrorReportSuspend(viewModel, continuation, variant == 0 ? 0 : 1);
        coroutine.error = th;
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * error must be set first, as createCoroutine does; a null error throws NullPointerException
     * on getLocalizedMessage.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable th = this.error;
        if (variant == 0) {
            ToastUtil.show(viewModel.getAppContext(), "error\n" + th.getLocalizedMessage());
        } else {
            ToastUtil.show(viewModel.getAppContext(), "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25:" + th.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
}
