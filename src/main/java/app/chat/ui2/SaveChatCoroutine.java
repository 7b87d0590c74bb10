/*
 * Writes one Chat to the database through the chat DAO. Nothing in the body suspends, so the
 * insert runs on whichever thread runs the body.
 */
package app.chat.ui2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.data.dao.ChatSessionDao;
import app.database.AppContainer;
import ltd.finelink.chat.data.entities.Chat;

public final class SaveChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat chat;

    public SaveChatCoroutine(Chat chat, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveChatCoroutine(this.chat, continuation);
    }

    /**
     * The scope argument is only cast; the chat comes from the field that create copies into the
     * new instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveChatCoroutine lambda = (SaveChatCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ChatSessionDao chatDao = AppContainer.getDatabase().chatDao();
        // insertChats takes an array, so the single chat is wrapped in a one-element array.
        Chat[] chatArr = new Chat[1];
        Chat chat = this.chat;
        // A null chat fails this check with an exception before the database is touched.
        Intrinsics.checkNotNullExpressionValue(chat, "$chat");
        chatArr[0] = chat;
        chatDao.insertChats(chatArr);
        return Unit.INSTANCE;
    }
}
