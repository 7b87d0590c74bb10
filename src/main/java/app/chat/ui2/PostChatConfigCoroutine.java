/*
 * Publishes a Chat on the "upChatConfig" LiveEventBus channel and then closes the character
 * selection activity. The body never suspends, so invoke runs it to the end before returning Unit.
 */
package app.chat.ui2;

import kotlin.ResultKt;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.ui.chat.CharacterSelectActivity;

public final class PostChatConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CharacterSelectActivity activity;
    public final Chat chat;

    public PostChatConfigCoroutine(Chat chat, CharacterSelectActivity characterSelectActivity, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
        this.activity = characterSelectActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostChatConfigCoroutine(this.chat, this.activity, continuation);
    }

    /**
     * Each call builds a new instance that carries the same chat and activity, then runs it at
     * once.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostChatConfigCoroutine lambda = (PostChatConfigCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Chat chat = this.chat;
        // Posting comes before finish, so the chat is handed to the bus while the activity is
        // still open; finishing afterwards does not take back the posted value.
        LiveEventBus.get("upChatConfig").post(chat);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
