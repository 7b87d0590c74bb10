/*
 * Wraps a plain Function0 so it can run as a coroutine body. create copies only the block into a
 * new instance bound to the given continuation. invoke casts its two arguments to CoroutineScope
 * and Continuation, creates that instance and runs it. invokeSuspend never suspends. If a failure
 * is passed in as the resume value, throwOnFailure rethrows it before the block runs, so the block
 * is skipped.
 */
package app.download;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a no-argument block to a two-argument coroutine body. Each run calls the block once and
 * always returns Unit.INSTANCE.
 */
public final class InvokeSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $block;

    public InvokeSuspendAction(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$block = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeSuspendAction(this.$block, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((InvokeSuspendAction) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is fetched but never returned, because the body has no suspension
        // point.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$block.invoke();
        return Unit.INSTANCE;
    }
}
