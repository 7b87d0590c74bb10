package app.inference.prompt;

import coroutine.Continuation;
import kotlin.jvm.functions.Function2;
import lambdas.SuspendLambda;
import lang.Unit;
import logging.Logger;
import results.ResultKt;

/**
 * Suspend lambda that logs an exception and moves the LlamaModel into the Falied state.
 */
final public class ReportErrorCoroutine extends SuspendLambda implements Function2 {
    public final Exception error;
    public final LlamaModel engine;

    public ReportErrorCoroutine(final Exception error, final LlamaModel engine, final Continuation continuation) {
        super(2, continuation);
        this.error = error;
        this.engine = engine;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new ReportErrorCoroutine(error, engine, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((ReportErrorCoroutine) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object throwable) {
        // A failure result is rethrown, and then neither logging nor the state change happens.
        ResultKt.throwOnFailure(throwable);
        final Exception error = this.error;
        // The localized message can be null; the exception itself is still passed along.
        Logger.log(error.getLocalizedMessage(), error, 4);
        this.engine.state.setValue(EngineState.Falied);
        return Unit.INSTANCE;
    }
}
