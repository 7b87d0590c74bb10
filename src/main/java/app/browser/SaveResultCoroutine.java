/*
 * Coroutine block bound to a BrowserViewModel that reports a save result as a toast, using the
 * view model's app context. invoke ignores its first two arguments, runs a new instance for the
 * given continuation directly and returns Unit. Variant 0 shows a string resource; any other
 * variant is turned into 1 and shows a fixed literal string.
 */
package app.browser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.support.ToastUtil;

public final class SaveResultCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int variant;
    /**
     * Used only as the source of the app context for the toast.
     */
    public final BrowserViewModel viewModel;

    public SaveResultCoroutine(BrowserViewModel browserViewModel, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.viewModel = browserViewModel;
    }

    @Override // Function2
    public final Object invoke(Object receiver, Object value, Object completion) {
        int variant = this.variant;
        BrowserViewModel browserViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                Continuation continuation = (Continuation) completion;
                new SaveResultCoroutine(browserViewModel, continuation, 0).invokeSuspend(unit);
                break;
            default:
                Continuation continuation2 = (Continuation) completion;
                // Any variant other than 0 is rebuilt as 1, which invokeSuspend handles in its
                // default branch.
                new SaveResultCoroutine(browserViewModel, continuation2, 1).invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        BrowserViewModel browserViewModel = this.viewModel;
        switch (variant) {
            case 0:
                ToastUtil.show(browserViewModel.getAppContext(), 2131886923);
                return unit;
            default:
                ToastUtil.show(browserViewModel.getAppContext(), "保存成功");
                return unit;
        }
    }
}
