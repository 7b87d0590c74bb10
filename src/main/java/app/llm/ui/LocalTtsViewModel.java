/*
 * Holds the id of the LLM being edited and starts two coroutine jobs around it: one decides which
 * LLM to load, the other saves an LLM to the database. Both paths set currentLlmId, so after
 * either has run, initData's loader produces null instead of an LLM.
 */
package app.llm.ui;

import android.app.Application;
import android.os.Bundle;

import app.ui.BaseViewModel;
import app.coroutines.JobOwner;
import app.browser.SuspendRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.LLM;

public final class LocalTtsViewModel extends BaseViewModel {
    public Long currentLlmId;

    public LocalTtsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
    }

    /** The LLM of arguments' "id", or a new one keyed by the current time (LoadLlmIdContinuation). */
    public final void initData(Bundle arguments, Function1<? super LLM, Unit> callback) {
        // The value onSuccess hands over is cast to LLM and passed to callback. The loader returns
        // null once currentLlmId is already set.
        JobOwner.onSuccess(BaseViewModel.launch(this, null, new LoadLlmIdContinuation(this, arguments, null), 15), (scope, llm, continuation) -> callback.invoke((LLM) llm));
    }

    public final void saveLlm(LLM localTTS, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(localTTS, "localTTS");
        // The id is recorded before the save job is launched, so it is set even when the insert
        // has not yet run or later fails.
        currentLlmId = localTTS.getId();
        // listener is wrapped in a SuspendRunner and registered as the job's completion handler.
        BaseViewModel.launch(this, null, new SaveLlmContinuation(localTTS, null), 15).addOnCompleteListener(new SuspendRunner(listener, null, 4));
    }
}
