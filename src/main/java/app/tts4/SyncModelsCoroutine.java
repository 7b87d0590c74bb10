/*
 * Matches each Live2dModel in the view model's items with its stored record by id and fills the
 * view model's per-item lists from the result. A record with the same path gives the item its
 * download flag, local path and progress. For a downloaded record with a different path, the local
 * file is deleted and the item keeps its own values. Each item then appends its record, or null,
 * to dbModels, and appends to checked a flag that is true only when no record exists; the item
 * count is then posted to countLiveData.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.database.AppContainer;
import app.support.AudioFileStore;
import ltd.finelink.chat.data.entities.Live2dModel;

public final class SyncModelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Live2dModelViewModel viewModel;

    public SyncModelsCoroutine(Live2dModelViewModel receiver, Continuation completion) {
        super(2, completion);
        this.viewModel = receiver;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SyncModelsCoroutine coroutine = new SyncModelsCoroutine(this.viewModel, completion);
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SyncModelsCoroutine coroutine = (SyncModelsCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Live2dModelViewModel viewModel = this.viewModel;
        for (Live2dModel check : (ArrayList<Live2dModel>) viewModel.items) {
            Live2dModel dbModel = AppContainer.getInstance().live2dModelDao().getById(check.getId());
            if (dbModel != null) {
                if (Intrinsics.areEqual(check.getPath(), dbModel.getPath())) {
                    check.setDownload(dbModel.getDownload());
                    check.setLocal(dbModel.getLocal());
                    check.setProgress(dbModel.getProgress());
                } else if (dbModel.getDownload()) {
                    String lLocal = dbModel.getLocal();
                    if (lLocal != null) {
                        AudioFileStore.deleteFile(lLocal, true);
                    }
                }
            }
            // Appending rather than setting keeps dbModels and checked aligned with items only
            // when both start empty. Example: an item with no record adds null and true; one whose
            // record has a different path adds that record and false.
            viewModel.dbModels.add(dbModel);
            viewModel.checked.add(Boolean.valueOf(dbModel == null));
        }
        MutableLiveData countLiveData = viewModel.countLiveData;
        countLiveData.postValue(Integer.valueOf(viewModel.items.size()));
        return Unit.INSTANCE;
    }
}
