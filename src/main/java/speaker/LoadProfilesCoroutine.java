/*
 * Reads all speaker profiles from the app database by calling getAll on the speaker profile DAO,
 * and returns that value as the coroutine's result. invokeSuspend makes the call directly without
 * suspending, so the query runs on whatever dispatcher the caller launches this coroutine on.
 */
package speaker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

import app.speaker2.SpeakerManager;

public final class LoadProfilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public LoadProfilesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create always passes arity 2, matching the (scope, continuation) pair that invoke
        // receives.
        return new LoadProfilesCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadProfilesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return AppContainer.getDatabase().speakerProfileDao().getAll();
    }
}
