/*
 * Wraps a no-argument callback as a two-argument suspend lambda that runs the callback once and
 * returns Unit. create makes a copy with the same callback for a new completion, invoke builds
 * that copy and runs its body at once, and invokeSuspend rethrows a failed incoming result before
 * calling the callback.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class InvokeCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 callback;

    public InvokeCallbackCoroutine(Function0 callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        InvokeCallbackCoroutine coroutine = new InvokeCallbackCoroutine(this.callback, completion);
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        InvokeCallbackCoroutine coroutine = (InvokeCallbackCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke returns Unit rather than the suspended marker.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
