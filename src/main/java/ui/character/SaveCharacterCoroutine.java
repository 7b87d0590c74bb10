/*
 * A coroutine body that writes one character through the database's characterDao insertAll. The
 * work is done inside invokeSuspend without suspending, so the insert runs on whatever thread
 * executes the coroutine.
 */
package ui.character;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

public final class SaveCharacterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ltd.finelink.chat.data.entities.Character character;

    public SaveCharacterCoroutine(ltd.finelink.chat.data.entities.Character character, Continuation completion) {
        super(2, completion);
        this.character = character;
    }

    @Override
	public final Continuation create(Object value, Continuation completion) {
        return new SaveCharacterCoroutine(this.character, completion);
    }

    @Override
	public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is created for the given continuation and run with Unit. Unit is
        // returned whatever invokeSuspend produced.
        SaveCharacterCoroutine coroutine = (SaveCharacterCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
	public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before anything is written.
        ResultKt.throwOnFailure(value);
        // Any exception from insertAll propagates out of invokeSuspend to the caller.
        AppContainer.getDatabase().characterDao().insertAll(this.character);
        return Unit.INSTANCE;
    }
}
