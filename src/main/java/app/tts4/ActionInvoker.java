package app.tts4;

import app.util.TaskScope;

import core.UnitValue;

import coroutine.SuspendContinuation;

import coroutine2.SuspendState;

import functions.NullaryFunction;

import kotlin.jvm.functions.Function2;

import results.ResultChecks;

import suspending.SuspendLambda3;

/**
 * Runs a no-argument action as a coroutine body; it never suspends, so the action completes inside
 * invoke.
 */
public final class ActionInvoker extends SuspendLambda3 implements Function2 {
    public final NullaryFunction action;

    public ActionInvoker(NullaryFunction function0, SuspendContinuation<? super ActionInvoker> continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new ActionInvoker(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionInvoker actionInvoker = (ActionInvoker) create((TaskScope) obj, (SuspendContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        actionInvoker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // Any exception from the action propagates to the caller of invoke, and its return value
        // is discarded.
        this.action.invoke();
        return UnitValue.INSTANCE;
    }
}
