package app.tts4;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import java.io.InputStream;

import app.context.AppContextKt;
import app.coroutines.JobOwner;
import app.support.PathInfo;
import app.ui.BaseViewModel;
import app.util.AppUtils;
import app.log.Logger2;
import common.RegexHolder;

public final class ImportViewModel extends BaseViewModel {

    public final MutableLiveData importedUri;
    public final MutableLiveData errorMessage;
    public final MutableLiveData loading;
    public final MutableLiveData needsConfirm;
    public final MutableLiveData errorData = new MutableLiveData();

    public ImportViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.importedUri = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.loading = new MutableLiveData();
        this.needsConfirm = new MutableLiveData();
    }

    /**
     * Runs UriFileImporter on this view model. If it fails, the error is posted to errorData
     * with the open-file prefix.
     */
    public final void importJsonUri(Uri uri) {
        JobOwner job =
                BaseViewModel.launch(this, null, new UriFileImporter(uri, this, null), 15);
        job.onError(null, (scope, e, c) -> {
            String message = "无法打开文件\n" + e.getLocalizedMessage();
            errorData.postValue(message);
            Logger2.log(message, e, false);
            return Unit.INSTANCE;
        });
    }

    /**
     * Tries JSON first. Any failure there is logged, and the path check below still runs. A path
     * matched by splitter posts the uri, otherwise both the uri and the path go to needsConfirm.
     * The app imports no JSON file, so one goes to needsConfirm as an unsupported file.
     */
    public static final void importJson(ImportViewModel viewModel, PathInfo pathInfo) {
        Object result;
        Uri uri = pathInfo.uri;
        viewModel.getClass();
        try {
            Object openInputStreamSafe = AppUtils.openInputStreamSafe(AppContextKt.getAppContext(), uri);
            // A failed open yields no stream
            if (AppUtils.isJsonStream((InputStream) (openInputStreamSafe instanceof kotlin.Result.Failure ? null : openInputStreamSafe))) {
                viewModel.needsConfirm.postValue(new Pair(uri, pathInfo.name));
                return;
            }
            // Not JSON, so fall through to the path check.
            result = Unit.INSTANCE;
        } catch (Throwable e2) {
            result = ResultKt.createFailure(e2);
        }
        Throwable throwable = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (throwable != null) {
            Logger2 logger = Logger2.INSTANCE;
            Logger2.log("尝试导入为JSON文件失败\n" + throwable.getLocalizedMessage(),
                    throwable,
                    false);
        }

        kotlin.text.Regex splitter = RegexHolder.splitter;
        String path = pathInfo.name;
        if(splitter.matches(path)) {
            viewModel.importedUri.postValue(uri);
            return;
        }
        else {
            viewModel.needsConfirm.postValue(new Pair(uri, path));
        }
    }
}
