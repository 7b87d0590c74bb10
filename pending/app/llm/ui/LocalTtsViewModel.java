package app.llm.ui;

import android.app.Application;

import app.ui.BaseViewModel;
import app.coroutines.JobOwner;
import app.browser.SuspendRunner;

import ltd.finelink.chat.data.entities.LLM;

public final class LocalTtsViewModel extends BaseViewModel {
    public Long currentLlmId;

    public LocalTtsViewModel(Application app) {
        super(app);
        n3.c_2.l(app, "app");
    }

    public final void saveLlm(LLM localTTS, DialogShowListener listener) {
        n3.c_2.l(localTTS, "localTTS");
        // The id is set before the save is launched, so a later LoadLlmIdContinuation run returns
        // null instead of loading or creating another entry.
        currentLlmId = localTTS.getId();
        JobOwner.attach(BaseViewModel.launch$default(this, null, new SaveLlmContinuation(localTTS, null), 15), new SuspendRunner(listener, null, 4));
    }
}
