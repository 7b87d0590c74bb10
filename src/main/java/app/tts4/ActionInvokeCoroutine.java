/*
 * Wraps a plain no-argument action so it can be launched as a two-argument suspend lambda. Each
 * call of invoke builds a fresh copy through create and runs the action once, without ever
 * suspending.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public ActionInvokeCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionInvokeCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per run keeps each run's continuation apart from the instance that was
        // passed to the launcher.
        ActionInvokeCoroutine coroutine = (ActionInvokeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the action can run.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
