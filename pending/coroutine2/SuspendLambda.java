package coroutine2;

import continuations.SuspendLambda2;

import coroutine.Continuation;

import coroutine.CoroutineContext;

import results.ResultKt;

public final class SuspendLambda extends SuspendLambda2 {
    /**
     * A failed result is rethrown here, and a successful one is returned as is.
     */
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendLambda(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
