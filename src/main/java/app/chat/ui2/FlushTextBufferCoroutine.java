/*
 * Moves any pending text from the owner's text buffer into its sentence queue as a single entry
 * and then empties the buffer.
 */
package app.chat.ui2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FlushTextBufferCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsChatViewModel owner;

    public FlushTextBufferCoroutine(TtsChatViewModel ttsChatViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = ttsChatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlushTextBufferCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlushTextBufferCoroutine lambda = (FlushTextBufferCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TtsChatViewModel ttsChatViewModel = this.owner;
        // An empty buffer adds nothing, so the queue never receives an empty string. Example: a
        // buffer holding "Hi there" adds that one string to the queue and is left at length 0.
        if (ttsChatViewModel.textBuffer.length() > 0) {
            ttsChatViewModel.getSentenceQueue().add(ttsChatViewModel.textBuffer.toString());
            StringBuffer sb = ttsChatViewModel.textBuffer;
            // Clearing after the add means the next appended text starts a new sentence instead of
            // repeating this one; setLength(0) keeps the same StringBuffer object that the view
            // model holds.
            sb.setLength(0);
        }
        return Unit.INSTANCE;
    }
}
