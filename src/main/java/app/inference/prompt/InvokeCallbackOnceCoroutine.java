/*
 * Suspend lambda that invokes a stored zero-argument callback once its coroutine body starts, then
 * completes with Unit.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

final public class InvokeCallbackOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public InvokeCallbackOnceCoroutine(final Function0 function0, final Continuation continuation2) {
        super(2, continuation2);
        this.action = function0;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // Each launch gets a new instance bound to its continuation; only the callback reference
        // is carried across.
        return new InvokeCallbackOnceCoroutine(action, continuation);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Starts the body directly with a Unit result, without suspending.
        return ((InvokeCallbackOnceCoroutine) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure result is rethrown here, so the callback is skipped.
        ResultKt.throwOnFailure(o);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
