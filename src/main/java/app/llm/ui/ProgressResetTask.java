/*
 * Hides the edit dialog's loading indicator as a coroutine body. invoke builds a fresh task bound
 * to the given continuation through create and runs its body straight away. Because the body never
 * suspends, invoke always returns Unit.
 */
package app.llm.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressResetTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LlmEditDialog fragment;

    public ProgressResetTask(LlmEditDialog fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1,
                                     Object p2) {
        ProgressResetTask task = (ProgressResetTask) this.create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body's result is ignored, since it always returns Unit after hiding the indicator.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final ProgressResetTask task;
        task = new ProgressResetTask(this.fragment, completion);
        return task;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed previous result is rethrown here before the indicator is touched.
        ResultKt.throwOnFailure(result);
        this.fragment.getBinding().loading.hide();
        return Unit.INSTANCE;
    }

}
