/*
 * Coroutine body that stores a speaker. It derives a share hash from the view model's cache
 * directory joined with the speaker's file. It writes that hash onto the speaker, then inserts the
 * speaker through the speaker DAO.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.database.AppContainer;

import app.support.AudioFileStore;






import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.TTSSpeaker;


public final class SaveSpeakerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TTSSpeaker speaker;
    public final SpeakerViewModel viewModel;

    public SaveSpeakerCoroutine(TTSSpeaker ttsSpeaker, SpeakerViewModel speakerViewModel, Continuation continuation) {
        super(2, continuation);
        this.speaker = ttsSpeaker;
        this.viewModel = speakerViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets its own instance with the same speaker and view model.
        return new SaveSpeakerCoroutine(speaker, viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveSpeakerCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param) {
        Object coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(param);
        TTSSpeaker speaker = this.speaker;
        // The two strings are joined as they are, with no separator added. The lazy cache
        // directory is computed on its first read.
        String hash = AudioFileStore.hash((String) this.viewModel.cacheDirectory.getValue() + speaker.speakerFile());
        // The hash is set before the insert, so the stored row carries it.
        speaker.setShareHash(hash);

        AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(new TTSSpeaker[]{speaker});
        return Unit.INSTANCE;
    }
}
