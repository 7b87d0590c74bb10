package app.init;

import app.util.CoroutineScope;

import app.kotlin.UnitValue;

import app.support.ToastUtil;

import coroutine.Continuation;

import coroutine2.CoroutineSingletons;

import coroutine3.SuspendLambda3;

import app.result.ResultHelpers;

import kotlin.jvm.functions.Function2;

/**
 * Completes in a single step without suspending. Its body only calls ToastUtil.init, whatever the
 * class name suggests.
 */
public final class ConverterPreloadCoroutine extends SuspendLambda3 implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; this lambda captures no state, so each call gets a fresh
        // instance of arity 2.
        return new ConverterPreloadCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConverterPreloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelpers.throwOnFailure(obj);
        ToastUtil.init();
        return UnitValue.INSTANCE;
    }

    public ConverterPreloadCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
