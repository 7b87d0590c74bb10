/*
 * Runs a Function0 once as a coroutine body: invoke builds a fresh instance through create with
 * the given continuation and runs invokeSuspend, which calls the action and returns Unit. Nothing
 * suspends, so the action runs on whatever thread the launching dispatcher uses.
 */
package app.chat.ui2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public RunCallbackCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RunCallbackCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RunCallbackCoroutine runCallbackCoroutine = (RunCallbackCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        runCallbackCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Whatever the action returns is ignored; an exception from it propagates out of
        // invokeSuspend to the coroutine's completion.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
