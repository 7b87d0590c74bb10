/*
 * Coroutine body that fetches every speaker profile through the database's
 * speakerProfileDao().getAll() and hands that value back as the coroutine's result. It never
 * suspends, so the query runs on whatever thread the caller's dispatcher supplies. create ignores
 * the scope argument.
 */
package speaker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.database.AppContainer;
import app.speaker2.SpeakerManager;



import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

public final class SpeakerDataLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeakerDataLoadCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerDataLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A failure in the query propagates as an exception out of the coroutine rather than as a
        // returned value.
        return AppContainer.getDatabase().speakerProfileDao().getAll();
    }

    public SpeakerDataLoadCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
