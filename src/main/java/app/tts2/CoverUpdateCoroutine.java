/*
 * Coroutine body that publishes a LocalTTS to the view model only when the TTS has no cover.
 * create copies the same tts and viewModel into a fresh instance. invoke creates that instance and
 * runs invokeSuspend once. The body never suspends, so each run finishes in one call.
 */
package app.tts2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.LocalTTS;

import kotlin.ResultKt;

public final class CoverUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalTTS tts;
    public final TtsViewModel viewModel;

    public CoverUpdateCoroutine(Continuation continuation, LocalTTS localTTS, TtsViewModel ttsViewModel) {
        super(2, continuation);
        this.tts = localTTS;
        this.viewModel = ttsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoverUpdateCoroutine(continuation, this.tts, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoverUpdateCoroutine coverUpdateCoroutine = (CoverUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coverUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, this rethrows it before any work is
        // done.
        ResultKt.throwOnFailure(obj);
        String cover = this.tts.getCover();
        // A null cover and a blank one, such as "  ", are treated the same way. A TTS that already
        // has a non-blank cover is not posted.
        if (cover == null || StringsKt.isBlank(cover)) {
            // postValue can be called from any thread. Observers receive the value later on the
            // main thread, and only the latest value posted before that delivery is seen.
            this.viewModel.currentTts.postValue(this.tts);
        }
        return Unit.INSTANCE;
    }
}
