/*
 * Coroutine body that calls opencc4j's ZhConverterUtil.toSimple on an empty string and discards
 * the result, so only the side effect of that call matters. StartupInitCoroutine launches it when
 * the converter type preference is 1. create ignores the scope argument and builds a fresh
 * instance bound to the given continuation, and invoke runs that instance at once with Unit.
 */
package app.init;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import com.github.houbb.opencc4j.util.ZhConverterUtil;



import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

/**
 * Completes in a single step without suspending: it loads the traditional-to-simplified
 * converter's dictionary.
 */
public final class ConverterPreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConverterPreloadCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConverterPreloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure result, before any work is done.
        ResultKt.throwOnFailure(obj);
        ZhConverterUtil.toSimple("");
        return Unit.INSTANCE;
    }

    public ConverterPreloadCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
