/*
 * Loads the speaker whose id is in an Intent's id extra from the speaker DAO. When found, it
 * starts SpeakerPostCoroutine to publish the speaker on the view model. A missing speaker ends the
 * coroutine with CharacterNotFoundException instead.
 */
package app.voice.login;

import android.content.Intent;

import app.database.AppContainer;

import app.exception.CharacterNotFoundException;

import app.ui.BaseViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerIntentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Intent $intent;
    public final VoiceInfoViewModel $this_load;

    public SpeakerIntentLoader(Intent intent, VoiceInfoViewModel voiceInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.$intent = intent;
        this.$this_load = voiceInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the intent and view model into a new instance for the given continuation.
        return new SpeakerIntentLoader(this.$intent, this.$this_load, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body once and returns Unit. The body's own return value is dropped.
        SpeakerIntentLoader speakerIntentLoader = (SpeakerIntentLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        speakerIntentLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // A missing extra yields id 0, which is then looked up like any other id.
            long longExtra = this.$intent.getLongExtra("id", 0L);
            TTSSpeaker speakerById = AppContainer.getInstance().ttsSpeakerDao().getSpeakerById(longExtra);
            // When no row matches the id, this throws CharacterNotFoundException with a fixed
            // message and code 0, so nothing is posted.
            if (speakerById == null) {
                throw new CharacterNotFoundException("未找到书籍", 0);
            }
            VoiceInfoViewModel voiceInfoViewModel = this.$this_load;
            // The post runs as a separate coroutine in the view model's scope rather than inline.
            BaseViewModel.launchInViewModel(voiceInfoViewModel, null, new SpeakerPostCoroutine(null, speakerById, voiceInfoViewModel), 15);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Whatever was thrown, including the not-found exception, propagates unchanged and is
            // not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any exception without declaring it, as the Kotlin original does
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
