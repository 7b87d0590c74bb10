package app.llm.ui;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.LLM;

/**
 * Suspend block that saves the one captured LLM; create passes it into each new instance.
 */
public final class SaveLlmContinuation extends i7.i_2 implements Function2 {
    public final LLM $llm;

    public SaveLlmContinuation(LLM llm, g7.e_2 continuation) {
        super(2, continuation);
        this.$llm = llm;
    }

    @Override
    public final g7.e_2 create(Object value, g7.e_2 continuation) {
        return new SaveLlmContinuation(this.$llm, continuation);
    }

    /**
     * Runs the body directly and returns Unit whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveLlmContinuation task = (SaveLlmContinuation) create(scope, (g7.e_2) continuation);
        c7.p_2 unit = c7.p_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y3.e_2.Q(result);
        AppContainer.getInstance().llmDao().save(this.$llm);
        return c7.p_2.a;
    }
}
