/*
 * Suspend lambda that sets an MnnLlmEngine back to Ready when its coroutine runs, so the change
 * happens on the dispatcher of the scope that launched it.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

final public class MarkReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MnnLlmEngine engine2;

    public MarkReadyCoroutine(final MnnLlmEngine engine, final Continuation continuation) {
        super(2, continuation);
        this.engine2 = engine;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        // A fresh instance per start, bound to the new continuation and the same engine.
        return new MarkReadyCoroutine(engine2, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((MarkReadyCoroutine) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        // A failure result is rethrown, leaving the state unchanged.
        ResultKt.throwOnFailure(o);
        this.engine2.setReady();
        return Unit.INSTANCE;
    }
}
