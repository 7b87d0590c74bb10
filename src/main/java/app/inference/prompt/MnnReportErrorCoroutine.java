/*
 * Kotlin coroutine plumbing around one error report: create binds the captured error and engine to
 * a new continuation, and invoke builds that instance and calls invokeSuspend directly. The body
 * has no suspension point, so it finishes in a single step.
 */
package app.inference.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import app.log.Logger2;

/**
 * Suspend lambda that logs an exception and moves the MnnLlmEngine into the Falied state.
 */
final public class MnnReportErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final MnnLlmEngine engine;

    public MnnReportErrorCoroutine(final Exception error, final MnnLlmEngine engine, final Continuation continuation) {
        super(2, continuation);
        this.error = error;
        this.engine = engine;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new MnnReportErrorCoroutine(error, engine, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((MnnReportErrorCoroutine) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object throwable) {
        // A resume that carries a failure is rethrown here, so the logging and the state change
        // only run on a normal start.
        ResultKt.throwOnFailure(throwable);
        final Exception error = this.error;
        // The throwable is non-null, so Logger2 writes this at WARNING level; toast false keeps it
        // off the screen.
        Logger2.log(error.getLocalizedMessage(), error, false);
        this.engine.state.setValue(EngineState.Falied);
        return Unit.INSTANCE;
    }
}
