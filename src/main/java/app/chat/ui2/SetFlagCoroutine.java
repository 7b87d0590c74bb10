/*
 * Sets the owner view model's ready flag to true inside a coroutine body that never suspends.
 */
package app.chat.ui2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsChatViewModel owner;

    public SetFlagCoroutine(TtsChatViewModel ttsChatViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = ttsChatViewModel;
    }

    /**
     * create passes on the same owner, so every instance made from this one sets the flag on that
     * one view model.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFlagCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetFlagCoroutine lambda = (SetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only true is ever written here; nothing in this body clears the flag.
        this.owner.ready = true;
        return Unit.INSTANCE;
    }
}
