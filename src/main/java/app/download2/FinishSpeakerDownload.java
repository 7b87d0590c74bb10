/*
 * Completes a voice download in a coroutine by moving the downloaded file into the voice directory
 * and marking the TTSSpeaker record, found by referId, as downloaded. The record is then saved and
 * posted under upVoiceDownload, and a cover download is started. Nothing is unpacked. A missing
 * record leaves the file where it is and returns null.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

import kotlin.jvm.functions.Function2;

import app.database.AppContainer;
import app.flow.LambdaDispatcher;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.service.StoreDownloadService;

public final class FinishSpeakerDownload extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadInfo2 info;
    public final StoreDownloadService service;
    public final String fileName;

    public FinishSpeakerDownload(String str, Continuation continuation, DownloadInfo2 downloadInfo2, StoreDownloadService storeDownloadService) {
        super(2, continuation);
        this.info = downloadInfo2;
        this.service = storeDownloadService;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StoreDownloadService storeDownloadService = service;
        return new FinishSpeakerDownload(fileName, continuation, info, storeDownloadService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishSpeakerDownload) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs in a single pass with no suspension point.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TTSSpeaker tTSSpeaker = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(info.referId);
        if (tTSSpeaker != null) {
            StoreDownloadService storeDownloadService = service;
            String str = this.fileName;
            // Move the downloaded voice file from the shared download folder into the voice directory.
            new File(((File) storeDownloadService.ttsVoiceDir.getValue()).getParentFile(), "Download/" + str).renameTo(new File(((File) storeDownloadService.ttsVoiceDir.getValue()) + "/" + str));
            tTSSpeaker.setProgress(100);
            tTSSpeaker.setDownload(true);
            tTSSpeaker.setStatus(0);
            // Saved before the post, so the stored record already shows progress 100 when
            // listeners receive the event.
            AppContainer.getDatabase().ttsSpeakerDao().updateSpeakers(tTSSpeaker);
            LiveEventBus.get("upVoiceDownload").post(tTSSpeaker);
            StoreDownloadService.downloadFile(storeDownloadService, tTSSpeaker.getCover(), new LambdaDispatcher(tTSSpeaker, 13));
            return Unit.INSTANCE;
        }
        return null;
    }
}
