/*
 * Reads a chat by the id passed in a Bundle and records that id on the ChatDetailViewModel,
 * without suspending. It returns the DAO's chat, or null when the view model already has an id or
 * no usable id is given.
 */
package app.chat.ui2;

import android.os.Bundle;

import app.database.AppContainer;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChatByIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bundle args;
    public final ChatDetailViewModel this$0;

    public LoadChatByIdCoroutine(ChatDetailViewModel chatDetailViewModel, Bundle bundle, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatDetailViewModel;
        this.args = bundle;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadChatByIdCoroutine(this.this$0, this.args, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadChatByIdCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ChatDetailViewModel chatDetailViewModel = this.this$0;
        // Only the first load acts: once chatId is set, later runs return null without reading the
        // arguments.
        if (chatDetailViewModel.chatId == null) {
            Bundle args = this.args;
            // getLong returns 0 for a missing key, so an absent id and an explicit 0 are both
            // treated as no id.
            Long l = args != null ? Long.valueOf(args.getLong("id")) : null;
            if (l != null && l.longValue() != 0) {
                // chatId is set before the query, so it stays set even if the lookup finds
                // nothing.
                chatDetailViewModel.chatId = l;
                return AppContainer.getDatabase().chatDao().getChatById(l);
            }
        }
        return null;
    }
}
