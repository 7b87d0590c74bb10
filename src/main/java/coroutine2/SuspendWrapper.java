/*
 * Continuation that rethrows a failed Result or passes the resumed value straight back. Its
 * context comes from the completion continuation.
 */
package coroutine2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;




public final class SuspendWrapper extends ContinuationImpl {
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendWrapper(Continuation continuation) {
        super(continuation);
    }
}
