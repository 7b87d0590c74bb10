/*
 * Runs as a coroutine body that settles which LLM a LocalTtsViewModel works on and stores the
 * chosen id in the view model's currentLlmId. create copies the view model and arguments into a
 * fresh instance for each run. invoke builds such an instance and runs invokeSuspend with Unit
 * straight away.
 */
package app.llm.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.LLM;

public final class LoadLlmIdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalTtsViewModel this$0;
    public final Bundle $arguments;

    public LoadLlmIdContinuation(LocalTtsViewModel viewModel, Bundle arguments, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$arguments = arguments;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadLlmIdContinuation(this.this$0, this.$arguments, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadLlmIdContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns null when an id is already set; otherwise loads the LLM for the "id" argument,
    // or creates a new one keyed by the current time.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LocalTtsViewModel localTtsViewModel = this.this$0;
        Long currentId = localTtsViewModel.currentLlmId;
        Long argumentId = null;
        if (currentId == null) {
            Bundle bundle = this.$arguments;
            if (bundle != null) {
                // Bundle.getLong returns 0 for a missing key, so an absent "id" and a stored 0
                // both fall through to creating a new LLM.
                long storedId = bundle.getLong("id");
                argumentId = new Long(storedId);
            }
            // Example: arguments holding id 42 set currentLlmId to 42 and return the llmDao lookup
            // for 42. Null arguments leave argumentId null and go to the new-LLM path.
            if (argumentId != null && argumentId.longValue() != 0L) {
                localTtsViewModel.currentLlmId = argumentId;
                return AppContainer.getDatabase().llmDao().findById(argumentId);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The new id is stored before the LLM is built, so any later run finds a non-null
            // currentLlmId and returns null.
            localTtsViewModel.currentLlmId = new Long(currentTimeMillis);
            Long newId = localTtsViewModel.currentLlmId;
            Intrinsics.checkNotNull(newId);
            long longValue = newId;
            return new LLM(longValue, null, 1, null, "", "", null, 0, 0, 0, false, null, 0.0f, 0, 0.0f, 0, null, 0.0f, 0.0f, 0, 0, false);
        }
        // Once currentLlmId is set, whether by an earlier run or by saveLlm, every run returns
        // null without reading the arguments or the database.
        return null;
    }
}
