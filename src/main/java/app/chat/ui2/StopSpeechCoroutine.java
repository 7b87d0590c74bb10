/*
 * Stops speech work for a TtsChatViewModel: it stops the recognizer in ttsConfig if one exists and
 * cancels speakJob if one is set. The body does not suspend and leaves both fields in place, so a
 * later StartSpeechCoroutine reuses the same recognizer.
 */
package app.chat.ui2;

import app.coroutines.JobOwner;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import speech.SpeechControl;

public final class StopSpeechCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsChatViewModel this$0;

    public StopSpeechCoroutine(TtsChatViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StopSpeechCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StopSpeechCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TtsChatViewModel chatViewModel = this.this$0;
        SpeechControl speechControl = chatViewModel.ttsConfig;
        if (speechControl != null) {
            speechControl.stop();
        }
        JobOwner jobOwner = chatViewModel.speakJob;
        // The result is Unit only when a speakJob existed and was cancelled, and null otherwise;
        // stopping a recognizer alone still returns null.
        Unit unit = null;
        if (jobOwner != null) {
            JobOwner.cancel(jobOwner);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
