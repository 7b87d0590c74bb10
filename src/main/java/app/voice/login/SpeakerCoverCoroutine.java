/*
 * Coroutine body that posts a speaker to VoiceInfoViewModel.selectedSpeaker again when the speaker
 * has no usable cover. SpeakerPostCoroutine launches it right after posting that same speaker.
 */
package app.voice.login;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerCoverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TTSSpeaker $speaker;
    public final VoiceInfoViewModel this$0;

    public SpeakerCoverCoroutine(Continuation continuation, TTSSpeaker tTSSpeaker, VoiceInfoViewModel voiceInfoViewModel) {
        super(2, continuation);
        this.$speaker = tTSSpeaker;
        this.this$0 = voiceInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh copy bound to the given continuation. The scope argument is ignored.
        return new SpeakerCoverCoroutine(continuation, this.$speaker, this.this$0);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns Unit, whatever invokeSuspend returned.
        SpeakerCoverCoroutine speakerCoverCoroutine = (SpeakerCoverCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        speakerCoverCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TTSSpeaker tTSSpeaker = this.$speaker;
        String cover = tTSSpeaker.getCover();
        // A null cover and a blank one, such as an empty string or only spaces, both lead to the
        // post. Any other cover leaves the LiveData untouched.
        if (cover == null || StringsKt.isBlank(cover)) {
            this.this$0.selectedSpeaker.postValue(tTSSpeaker);
        }
        return Unit.INSTANCE;
    }
}
