package coroutine2;

import continuations.ContinuationImpl;

import coroutine.Continuation;

import results.ResultKt;

public final class SuspendWrapper extends ContinuationImpl {
    /**
     * Rethrows a failure carried in obj; otherwise returns the result unchanged.
     */
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendWrapper(Continuation continuation) {
        super(continuation);
    }
}
