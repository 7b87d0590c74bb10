/*
 * Suspend lambda whose body only returns an MnnLlmEngine to Ready, letting a caller apply that
 * state change from inside a coroutine scope.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

final public class MarkReadyOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MnnLlmEngine engine;

    public MarkReadyOnceCoroutine(final MnnLlmEngine engine, final Continuation continuation) {
        super(2, continuation);
        this.engine = engine;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // Needed by the coroutine machinery to bind the engine to each new continuation.
        return new MarkReadyOnceCoroutine(engine, continuation);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Runs the body straight away with Unit as its input.
        return ((MarkReadyOnceCoroutine) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if resumed with a failure, before setReady runs.
        ResultKt.throwOnFailure(o);
        this.engine.setReady();
        return Unit.INSTANCE;
    }
}
