/*
 * Coroutine block that shows one toast, chosen by variant. invoke is the three-argument entry
 * point: variants 1 and 2 ignore the value and show their toast at once, while the rest cast the
 * second argument to Throwable and go through handleError. Each path creates a new instance bound
 * to the given continuation, runs invokeSuspend directly and returns Unit, so nothing suspends.
 * Variants 0, 3, 4 and any other value share one message resource.
 */
package app.browser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.context.AppContextKt;
import app.support.ToastUtil;

public final class ErrorToastCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed at construction; it selects both the branch taken in invoke and the message shown in
     * invokeSuspend.
     */
    public final int variant;

    public ErrorToastCoroutine(int variant, Continuation continuation) {
        super(3, continuation);
        this.variant = variant;
    }

    @Override // Function2
    public final Object invoke(Object receiver, Object value, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // The throwable is only cast, never read, so its type and message have no effect
                // on the toast.
                return handleError((Throwable) value, (Continuation) completion);
            case 1:
                Continuation continuation = (Continuation) completion;
                new ErrorToastCoroutine(1, continuation).invokeSuspend(unit);
                return unit;
            case 2:
                Continuation continuation2 = (Continuation) completion;
                new ErrorToastCoroutine(2, continuation2).invokeSuspend(unit);
                return unit;
            case 3:
                return handleError((Throwable) value, (Continuation) completion);
            case 4:
                return handleError((Throwable) value, (Continuation) completion);
            default:
                return handleError((Throwable) value, (Continuation) completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
                return unit;
            case 1:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886223);
                return unit;
            case 2:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886923);
                return unit;
            case 3:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
                return unit;
            case 4:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
                return unit;
            default:
                ToastUtil.show(AppContextKt.getAppContext(), 2131886277);
                return unit;
        }
    }

    /**
     * Rebuilds the coroutine with the same variant for 0, 3 and 4, and with 5 for any other value,
     * so variant 7 ends in invokeSuspend's default branch; the throwable is not used.
     */
    public final Object handleError(Throwable throwable, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                new ErrorToastCoroutine(0, continuation).invokeSuspend(unit);
                return unit;
            case 3:
                new ErrorToastCoroutine(3, continuation).invokeSuspend(unit);
                return unit;
            case 4:
                new ErrorToastCoroutine(4, continuation).invokeSuspend(unit);
                return unit;
            default:
                new ErrorToastCoroutine(5, continuation).invokeSuspend(unit);
                return unit;
        }
    }
}
