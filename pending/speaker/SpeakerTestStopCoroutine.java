package speaker;

import coroutine.Continuation;

import coroutine2.CoroutineSingletons;

import coroutine3.SuspendLambda3;

import app.kotlin.UnitValue;

import app.result.ResultHelpers;

import kotlin.jvm.functions.Function2;

import app.speaker2.SpeakerTestSession;

import app.util.CoroutineScope;

/**
 * Stops the session in a single step without suspending, then returns Unit.
 */
public final class SpeakerTestStopCoroutine extends SuspendLambda3 implements Function2 {
    public final SpeakerTestSession session;

    public SpeakerTestStopCoroutine(SpeakerTestSession speakerTestSession, Continuation continuation) {
        super(2, continuation);
        this.session = speakerTestSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped and the same session is reused, so every invocation stops
        // that one session.
        return new SpeakerTestStopCoroutine(session, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerTestStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelpers.throwOnFailure(obj);
        session.stop();
        return UnitValue.INSTANCE;
    }
}
