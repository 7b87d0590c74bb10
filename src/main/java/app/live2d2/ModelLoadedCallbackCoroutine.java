package app.live2d2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine body that calls the stored callback once with Boolean.TRUE and finishes without
 * suspending. create copies the callback into a new instance bound to the given continuation, and
 * invoke runs that copy straight away. invoke returns Unit whatever the callback returns, so a
 * callback's own result is always dropped.
 */
public final class ModelLoadedCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public ModelLoadedCallbackCoroutine(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.callback = function1;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ModelLoadedCallbackCoroutine(this.callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ModelLoadedCallbackCoroutine modelLoadedCallbackCoroutine = (ModelLoadedCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        modelLoadedCallbackCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The argument is always TRUE, whatever the outcome of earlier work.
        this.callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
