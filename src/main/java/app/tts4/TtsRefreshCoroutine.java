/*
 * Reconciles freshly fetched TTS models with the rows already stored. For each item in the view
 * model it looks up the stored row by id, copies the download state across when the path is
 * unchanged, and deletes the old local file when the path changed on a downloaded row. It appends
 * the stored row, or null, to pending and an update flag to checked, then posts the item count to
 * errorEvent so the picker can redraw.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.database.AppContainer;
import app.support.AudioFileStore;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class TtsRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsPickerViewModel viewModel;

    public TtsRefreshCoroutine(TtsPickerViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TtsRefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TtsRefreshCoroutine coroutine = (TtsRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // pending and checked each grow by one entry per item, so they stay index-aligned with
        // items as long as they start empty.
        for (LocalTTS localTTS : (ArrayList<LocalTTS>) this.viewModel.items) {
            LocalTTS stored = AppContainer.getDatabase().localTtsDao().findById(localTTS.getId());
            boolean z = true;
            if (stored != null) {
                if (Intrinsics.areEqual(localTTS.getPath(), stored.getPath())) {
                    localTTS.setDownload(stored.getDownload());
                    localTTS.setLocal(stored.getLocal());
                    localTTS.setSpeaker(stored.getSpeaker());
                    localTTS.setProgress(stored.getProgress());
                    localTTS.setSpeakerId(stored.getSpeakerId());
                    localTTS.setSpeakerName(stored.getSpeakerName());
                    localTTS.setRefId(stored.getRefId());
                } else if (stored.getDownload()) {
                    // The path changed, so the old local copy is removed
                    String local = stored.getLocal();
                    if (local != null) {
                        AudioFileStore.delete(local, true);
                    }
                }
            }
            // Null is added as well, so pending stays aligned with items even for models that are
            // not yet stored.
            this.viewModel.pending.add(stored);
            // The flag is false only when a stored row exists and is at least as new: a stored
            // time of 100 against a fetched 90 gives false, while no row or a stored 80 gives
            // true.
            if (stored != null && stored.getLastUpdateTime() >= localTTS.getLastUpdateTime()) {
                z = false;
            }
            this.viewModel.checked.add(Boolean.valueOf(z));
        }
        this.viewModel.errorEvent.postValue(new Integer(this.viewModel.items.size()));
        return Unit.INSTANCE;
    }
}
