/*
 * Writes one Chat to the database as a coroutine body. invoke builds a copy through create and
 * runs invokeSuspend at once, which calls insertChats with the chat and returns Unit. It does not
 * suspend, so the DAO call runs on the thread of the dispatcher that launched it.
 */
package app.chat.ui2;

import app.database.AppContainer;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ltd.finelink.chat.data.entities.Chat;

public final class SaveChatCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat chat;

    public SaveChatCoroutine2(Chat chat, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveChatCoroutine2(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveChatCoroutine2 saveChatCoroutine2 = (SaveChatCoroutine2) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        saveChatCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // LoadLlmChatCoroutine also uses insertChats for new chats; how a row with an existing key
        // is treated is set by the DAO.
        AppContainer.getDatabase().chatDao().insertChats(this.chat);
        return Unit.INSTANCE;
    }
}
