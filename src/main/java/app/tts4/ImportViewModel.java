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
import app.support.SupportDefaults;
import app.ui.BaseViewModel;
import app.util.AppUtils;
import app.coroutines.BlockHolder;
import common.Logger2;
import common.RegexHolder;

public final class ImportViewModel extends CharacterInsertStatement {

    public final MutableLiveData importedUri;
    public final MutableLiveData errorMessage;
    public final MutableLiveData loading;
    public final MutableLiveData needsConfirm;

    public ImportViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.importedUri = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.loading = new MutableLiveData();
        this.needsConfirm = new MutableLiveData();
    }

    /**
     * Runs UriFileImporter on this view model. If it fails, the label-0 ImportTask receives the
     * error and posts it with the open-file prefix.
     */
    public final void importJsonUri(Uri uri) {
        JobOwner job =
                BaseViewModel.launch(this, null, new UriFileImporter(uri, this, null), 15);
        // Built without a payload; the throwable is supplied through f when the handler fires.
        ImportTask task = new ImportTask(this, null, 0);
        job.completionHandler = new BlockHolder(job, null, task);
    }

    /**
     * Tries JSON first. Any failure there is logged, and the path check below still runs. A path
     * matched by splitter posts the uri, otherwise both the uri and the path go to needsConfirm.
     */
    public static final void importJson(ImportViewModel viewModel, PathInfo pathInfo) {
        Object result;
        Uri uri = pathInfo.uri;
        viewModel.getClass();
        try {
            c7.l_2 lazyValue = SupportDefaults.lazyValue;
            Object openInputStreamSafe = AppUtils.openInputStreamSafe(AppContextKt.getAppContext(), uri);
            // A failed open yields no stream
            if (AppUtils.isJsonStream((InputStream) (openInputStreamSafe instanceof c7.i_2 ? null : openInputStreamSafe))) {
                viewModel.importJsonUri(uri);
                return;
            }
            // Not JSON, so fall through to the path check.
            result = Unit.INSTANCE;
        } catch (Throwable e2) {
            result = ResultKt.createFailure(e2);
        }
        Throwable throwable = c7.j_2.a(result);
        if (throwable != null) {
            Logger2 logger = Logger2.instance;
            Logger2.log("尝试导入为JSON文件失败\n" + throwable.getLocalizedMessage(),
                    throwable,
                    4);
        }

        C8.j_2 splitter = RegexHolder.splitter;
        String path = pathInfo.path;
        if(splitter.c(path)) {
            viewModel.importedUri.postValue(uri);
            return;
        }
        else {
            viewModel.needsConfirm.postValue(new Pair(uri, path));
        }
    }
}
