package app.tts4;

import kotlin.jvm.functions.Function2;

/**
 * Runs the given callback once when it is resumed, then completes without suspending.
 */
public final class InvokeCallbackCoroutine extends i7.i_2 implements Function2 {

    public final o7.a_2 callback;

    public InvokeCallbackCoroutine(o7.a_2 callback, g7.e_2 completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final g7.e_2 create(Object value, g7.e_2 completion) {
        InvokeCallbackCoroutine coroutine = new InvokeCallbackCoroutine(this.callback, completion);
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance bound to the given completion, so this
        // instance's state is never reused across runs.
        InvokeCallbackCoroutine coroutine = (InvokeCallbackCoroutine) this.create((E8.x_2) scope, (g7.e_2) completion);
        c7.p_2 unit = c7.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(result);
        this.callback.invoke();
        return c7.p_2.a;
    }
}
