/*
 * Suspend lambda that calls setReady on its MnnLlmEngine when started, so the engine is marked
 * Ready from within a coroutine.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

final public class MarkReadyRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MnnLlmEngine engine;

    public MarkReadyRetryCoroutine(final MnnLlmEngine engine, final Continuation continuation) {
        super(2, continuation);
        this.engine = engine;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // Each start gets a new instance holding the same engine and the given continuation.
        return new MarkReadyRetryCoroutine(engine, continuation);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Starts the body immediately with a Unit result.
        return ((MarkReadyRetryCoroutine) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Reached only when the resumption result is not a failure.
        this.engine.setReady();
        return Unit.INSTANCE;
    }
}
