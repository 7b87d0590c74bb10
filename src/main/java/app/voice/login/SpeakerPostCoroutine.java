/*
 * Publishes a speaker to VoiceInfoViewModel.selectedSpeaker, then launches SpeakerCoverCoroutine
 * for it. That coroutine posts the same speaker again when its cover is null or blank.
 * SpeakerIntentLoader and SpeakerLoadCoroutine start this coroutine after loading the speaker.
 */
package app.voice.login;

import app.ui.BaseViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerPostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TTSSpeaker $speaker;
    public final VoiceInfoViewModel this$0;

    public SpeakerPostCoroutine(Continuation continuation, TTSSpeaker tTSSpeaker, VoiceInfoViewModel voiceInfoViewModel) {
        super(2, continuation);
        this.this$0 = voiceInfoViewModel;
        this.$speaker = tTSSpeaker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VoiceInfoViewModel voiceInfoViewModel = this.this$0;
        // The copy keeps the same speaker and view model; only the continuation changes.
        return new SpeakerPostCoroutine(continuation, this.$speaker, voiceInfoViewModel);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerPostCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VoiceInfoViewModel voiceInfoViewModel = this.this$0;
        TTSSpeaker tTSSpeaker = this.$speaker;
        // postValue may be called from a background thread. Observers receive the value later on
        // the main thread, and of several quick posts only the latest may arrive.
        voiceInfoViewModel.selectedSpeaker.postValue(tTSSpeaker);
        BaseViewModel.launchInViewModel(voiceInfoViewModel, null, new SpeakerCoverCoroutine(null, tTSSpeaker, voiceInfoViewModel), 15);
        return Unit.INSTANCE;
    }
}
