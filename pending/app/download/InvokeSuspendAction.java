package app.download;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a no-argument block to a two-argument coroutine body. Each run calls the block once and
 * always returns c7.p_2.a.
 */
public final class InvokeSuspendAction extends i7.i_2 implements Function2 {
    public final o7.a_2 $block;

    public InvokeSuspendAction(o7.a_2 function0, g7.e_2 continuation) {
        super(2, continuation);
        this.$block = function0;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        // The obj argument is ignored. The copy keeps the same block and binds only the new
        // continuation.
        return new InvokeSuspendAction(this.$block, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creating and running in one step means each invoke runs the block exactly once.
        return ((InvokeSuspendAction) create((E8.x_2) coroutineScope, (g7.e_2) continuation)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        this.$block.invoke();
        return c7.p_2.a;
    }
}
