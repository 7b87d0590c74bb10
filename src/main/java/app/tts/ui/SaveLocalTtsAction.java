/*
 * Coroutine body that writes one LocalTTS to the app database through its DAO, choosing insert or
 * update by the entry's type, and completes with Unit. create copies the captured entry into each
 * new instance, so every launch writes the same entry object.
 */
package app.tts.ui;

import app.database.AppContainer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class SaveLocalTtsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalTTS $localTTS;

    public SaveLocalTtsAction(LocalTTS localTTS, Continuation continuation) {
        super(2, continuation);
        this.$localTTS = localTTS;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(obj);
        // Type 7 entries go through insert, all others through update.
        if (this.$localTTS.getType() == 7) {
            AppContainer.getDatabase().getLocalTtsDao().insert(this.$localTTS);
        } else {
            AppContainer.getDatabase().getLocalTtsDao().update(this.$localTTS);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((SaveLocalTtsAction) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveLocalTtsAction(this.$localTTS, continuation);
    }
}
