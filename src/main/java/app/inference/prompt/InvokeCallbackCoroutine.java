/*
 * Suspend lambda that runs a stored zero-argument callback when its coroutine starts, which lets
 * EngineRunnable move a callback onto a coroutine scope.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

final public class InvokeCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public InvokeCallbackCoroutine(final Function0 function0, final Continuation continuation2) {
        super(2, continuation2);
        this.action = function0;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The coroutine machinery calls create for each start, so the callback must be carried
        // into the fresh instance.
        return new InvokeCallbackCoroutine(action, continuation);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((InvokeCallbackCoroutine) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failed resumption result before the callback can run.
        ResultKt.throwOnFailure(o);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
