/*
 * Three-argument coroutine body used as a result handler. State 0 takes an UpdateInfo and opens an
 * UpdateFragment for it on the fragment's activity. Any other state takes a throwable and toasts a
 * string resource followed by the error's message on a new line. invoke builds a new instance of
 * the matching state with the argument in result and runs it at once.
 */
package app.backup;

import app.context.AppContextKt;
import app.support.ToastUtil;
import app.tokenizer.LogUtils;
import app.util.AppUtils;
import app.config.UpdateInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import androidx.fragment.app.Fragment;

public final class ShowStatusCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object result;
    public final int state;
    public final BackupFragment fragment;

    public ShowStatusCoroutine(BackupFragment fragment, Continuation completion, int state) {
        super(3, completion);
        this.state = state;
        this.fragment = fragment;
    }


    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (this.state) {
            case 0: {
                ShowStatusCoroutine coroutine = new ShowStatusCoroutine(this.fragment, (Continuation) completion, 0);
                coroutine.result = (UpdateInfo) value;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            // Every state other than 0 maps to state 1, the error branch.
            default: {
                ShowStatusCoroutine coroutine = new ShowStatusCoroutine(this.fragment, (Continuation) completion, 1);
                coroutine.result = (Throwable) value;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }


    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(value);
                UpdateInfo info = (UpdateInfo) this.result;
                // requireActivity throws if the fragment is not attached to an activity at this
                // point.
                AppUtils.showFragment(this.fragment.requireActivity(), new UpdateFragment(info));
                return Unit.INSTANCE;

            default:
                ResultKt.throwOnFailure(value);
                Throwable error = (Throwable) this.result;
                ToastUtil.show(AppContextKt.getAppContext(), this.fragment.getString(2131886220) + "\n" + error.getLocalizedMessage());
                return Unit.INSTANCE;


        }

    }
}
