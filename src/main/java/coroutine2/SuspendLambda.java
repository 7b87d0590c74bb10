/*
 * Kotlin continuation that, when resumed, rethrows the exception of a failed Result and otherwise
 * returns the resumed value unchanged. The constructor takes an explicit coroutine context.
 */
package coroutine2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;




public final class SuspendLambda extends ContinuationImpl {
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendLambda(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
