/*
 * Merges the speaker list held by a SpeakerSelection with the records in the local speaker table,
 * then posts the list size. For each speaker it looks up the stored row by id and copies the
 * download state when the paths match. When a downloaded row's path differs, it removes the old
 * file instead. It then appends the row (or null) and a check flag to two lists that follow
 * speakers by index.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.database.AppContainer;
import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.TTSSpeaker;

// 加载TTS声音包列表的协程任务
public final class LoadSpeakersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerSelection viewModel;

    public LoadSpeakersCoroutine(SpeakerSelection speakerSelection, Continuation continuation) {
        super(2, continuation);
        viewModel = speakerSelection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSpeakersCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadSpeakersCoroutine coroutine = (LoadSpeakersCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeakerSelection speakerSelection = viewModel;
        // loadedSpeakers and checkedStates are only appended to, so they line up by index with
        // speakers only if they start empty.
        Iterator<TTSSpeaker> it = ((ArrayList<TTSSpeaker>) speakerSelection.speakers).iterator();
        while (it.hasNext()) {
            // 与本地数据库同步每个声音包的状态
            TTSSpeaker next = it.next();
            TTSSpeaker findById = AppContainer.getInstance().ttsSpeakerDao().getSpeakerById(next.getId());
            if (findById != null) {
                // A matching path means the stored download still applies to this speaker, so its
                // flag and progress carry over.
                if (Intrinsics.areEqual(next.getPath(), findById.getPath())) {
                    next.setDownload(findById.getDownload());
                    next.setProgress(findById.getProgress());
                } else if (findById.getDownload()) {
                    // A null file path value makes this check throw. A missing directory is
                    // created before the old file name is resolved inside it.
                    String str = (String) speakerSelection.filePathLiveData.getValue();
                    Intrinsics.checkNotNullParameter(str, "filePath");
                    File file = new File(str);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File file2 = new File(file + "/" + findById.speakerFile());
                    if (file2.exists()) {
                        file2.delete();
                    }
                }
            }
            speakerSelection.loadedSpeakers.add(findById);
            // The flag is true when there is no stored row or the stored row is older. For
            // example, stored 100 against listed 200 gives true, and equal times give false.
            speakerSelection.checkedStates.add(Boolean.valueOf(findById == null || findById.getLastUpdateTime() < next.getLastUpdateTime()));
        }
        MutableLiveData<Integer> mutableLiveData = speakerSelection.countLiveData;
        // postValue may be called off the main thread; observers receive the count later on the
        // main thread.
        mutableLiveData.postValue(new Integer(speakerSelection.speakers.size()));
        return Unit.INSTANCE;
    }
}
