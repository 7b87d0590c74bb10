/*
 * Coroutine body that runs an optional callback once and finishes. Calling invoke with a scope and
 * a continuation builds a fresh instance bound to that continuation through create, then runs its
 * body directly. The body never suspends: it calls the callback when one was given and returns
 * Unit either way.
 */
package app.login;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class OptionalInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;

    public OptionalInvokeCoroutine(final Function0 callback, final Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new OptionalInvokeCoroutine(callback, continuation);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Running the body on a new instance keeps this instance reusable as a template, because
        // each start gets its own continuation.
        return ((OptionalInvokeCoroutine)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object a) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failed result, this rethrows that failure before the
        // callback can run.
        ResultKt.throwOnFailure(a);
        final Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }

        return Unit.INSTANCE;
    }
}
