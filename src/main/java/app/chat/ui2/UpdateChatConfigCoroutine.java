/*
 * Posts a Chat on the "upChatConfig" LiveEventBus channel and finishes the character selection
 * activity. It can run as a coroutine body or synchronously through execute. The body is the same
 * as PostChatConfigCoroutine's: it never suspends, and the post always comes before finish.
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

public final class UpdateChatConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CharacterSelectActivity activity;
    public final Chat chat;

    public UpdateChatConfigCoroutine(Chat chat, CharacterSelectActivity characterSelectActivity, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
        this.activity = characterSelectActivity;
    }

    /**
     * The two-argument constructor leaves the completion null, so this instance has no
     * continuation to resume and is run through execute.
     */
    public UpdateChatConfigCoroutine(Chat chat, CharacterSelectActivity characterSelectActivity) {
        this(chat, characterSelectActivity, null);
    }

    /** The body on the caller's thread: it never suspends. */
    public final void execute() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateChatConfigCoroutine(this.chat, this.activity, continuation);
    }

    /**
     * invoke makes a fresh instance from the scope and continuation, runs it at once and returns
     * Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateChatConfigCoroutine lambda = (UpdateChatConfigCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Chat chat = this.chat;
        // Posting precedes finish, so the chat is on the bus before the activity starts closing;
        // finish runs on the same thread that called execute or invoke.
        LiveEventBus.get("upChatConfig").post(chat);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
