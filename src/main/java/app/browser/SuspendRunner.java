/*
 * Coroutine body that runs a Function0 callback once, synchronously. start builds a fresh instance
 * for the given continuation with the same callback and variant and runs invokeSuspend at once,
 * returning Unit; invoke uses only its third argument.
 */
package app.browser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;





public final class SuspendRunner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int variant;
    public final Function0 callback;

    public SuspendRunner(Function0 function0, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.callback = function0;
    }

    public final Object start(Continuation continuation) {
        new SuspendRunner(callback, continuation, variant).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * The first two arguments are ignored; the third must be a Continuation.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return start((Continuation) obj3);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Variants 1 to 6 tolerate a missing callback; the others require one.
        switch (variant) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                // With a null callback this throws NullPointerException, for example for variant 0
                // or 7, whereas variant 3 would simply skip the call.
                callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
