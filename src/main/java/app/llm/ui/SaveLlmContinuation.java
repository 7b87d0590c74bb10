/*
 * Coroutine body that writes one LLM through the database's llmDao insert call. create builds a
 * fresh instance holding the same LLM for each run, and invoke runs invokeSuspend straight away
 * and returns Unit.
 */
package app.llm.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.LLM;

public final class SaveLlmContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LLM $llm;

    public SaveLlmContinuation(LLM llm, Continuation continuation) {
        super(2, continuation);
        this.$llm = llm;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveLlmContinuation(this.$llm, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveLlmContinuation task = (SaveLlmContinuation) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The insert runs inside this call; Unit is returned whatever invokeSuspend returns.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows a failed resume result before the insert, so a failed resumption
        // never writes the LLM.
        ResultKt.throwOnFailure(result);
        AppContainer.getDatabase().llmDao().insert(this.$llm);
        return Unit.INSTANCE;
    }
}
