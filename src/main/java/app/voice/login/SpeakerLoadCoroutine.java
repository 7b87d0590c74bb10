/*
 * Reloads a speaker from the DAO by the id of a speaker already held. It then starts
 * SpeakerPostCoroutine with the stored copy, so the view model shows the current database values.
 */
package app.voice.login;

import app.database.AppContainer;

import app.ui.BaseViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TTSSpeaker $speaker;
    public final VoiceInfoViewModel $this_load;

    public SpeakerLoadCoroutine(Continuation continuation, TTSSpeaker tTSSpeaker, VoiceInfoViewModel voiceInfoViewModel) {
        super(2, continuation);
        this.$speaker = tTSSpeaker;
        this.$this_load = voiceInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeakerLoadCoroutine(continuation, this.$speaker, this.$this_load);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike SpeakerIntentLoader, invoke returns whatever invokeSuspend returns, which may be
        // null.
        return ((SpeakerLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only the id of the held speaker is used; the DAO result supplies all the other values.
        TTSSpeaker speakerById = AppContainer.getInstance().ttsSpeakerDao().getSpeakerById(this.$speaker.getId());
        // Stays null when no row matches, so the coroutine completes with null and nothing is
        // posted.
        Unit unit = null;
        if (speakerById != null) {
            VoiceInfoViewModel voiceInfoViewModel = this.$this_load;
            BaseViewModel.launchInViewModel(voiceInfoViewModel, null, new SpeakerPostCoroutine(null, speakerById, voiceInfoViewModel), 15);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
