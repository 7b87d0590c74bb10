/*
 * A coroutine body that deletes one message through the message DAO and returns Unit without ever
 * suspending.
 */
package app.chat.ui2;

import app.data.dao.MessageDao;
import app.database.AppContainer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.finelink.chat.data.entities.Message;

public final class DeleteMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Message message;

    public DeleteMessageCoroutine(Message message, Continuation continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create call makes a fresh instance bound to the same message, which the coroutine
        // machinery uses to start a new run.
        return new DeleteMessageCoroutine(this.message, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteMessageCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed into the body is rethrown here, before any delete is attempted.
        ResultKt.throwOnFailure(obj);
        MessageDao messageDao = AppContainer.getDatabase().messageDao();
        messageDao.deleteMessages(this.message);
        return Unit.INSTANCE;
    }
}
