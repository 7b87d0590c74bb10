/*
 * Coroutine body that stops the given speaker test session by calling its stop method on whatever
 * thread the coroutine runs on, then completes with Unit. create copies the session into a new
 * instance and ignores the scope argument, and invoke creates and runs that instance at once.
 */
package speaker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;



import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.speaker2.SpeakerTestSession;

import kotlinx.coroutines.CoroutineScope;

public final class SpeakerTestStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerTestSession session;

    public SpeakerTestStopCoroutine(SpeakerTestSession speakerTestSession, Continuation continuation) {
        super(2, continuation);
        this.session = speakerTestSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeakerTestStopCoroutine(session, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerTestStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in at resume is rethrown before stop is attempted.
        ResultKt.throwOnFailure(obj);
        session.stop();
        return Unit.INSTANCE;
    }
}
