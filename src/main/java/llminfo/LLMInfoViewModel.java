package llminfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.database.AppContainer;
import app.ui.BaseViewModel;
import kotlin.Unit;
import ltd.finelink.chat.data.entities.LLM;

/** The LLM shown on its detail screen, and its download. */
public final class LLMInfoViewModel extends BaseViewModel {
    public final MutableLiveData<LLM> llmLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public LLMInfoViewModel(Application application) {
        super(application);
    }

    /** Reads the LLM of the intent's "id"; a failed read posts its message. */
    public final void loadStoreLLM(Intent intent) {
        long id = intent.getLongExtra("id", 0L);
        launchInViewModel(this, null, (scope, continuation) -> {
            try {
                llmLiveData.postValue(AppContainer.getDatabase().llmDao().findById(id));
            } catch (RuntimeException e) {
                errorLiveData.postValue(e.getLocalizedMessage());
            }
            return Unit.INSTANCE;
        }, 15);
    }

    public final LLM currentLlm() {
        return llmLiveData.getValue();
    }

    /** Downloads the model's archive through the store's download service (type 3). */
    public final void downLoadLLM(LLM llm) {
        Context context = getContext();
        // The service is named, so this screen does not wait for the service class to build.
        Intent intent = new Intent().setClassName(context, "ltd.finelink.chat.service.StoreDownloadService");
        intent.setAction("start");
        intent.putExtra("url", llm.getPath());
        intent.putExtra("fileName", "llm" + llm.getId() + ".zip");
        intent.putExtra("type", 3);
        intent.putExtra("referId", llm.getId());
        context.startService(intent);
    }
}
