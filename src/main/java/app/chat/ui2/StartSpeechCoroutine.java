/*
 * Starts speech recognition for a TtsChatViewModel, optionally behind a speaker-verification gate.
 * If the current chat asks for verification, it picks a language from the chat's speech language
 * and checks for a stored speaker profile, an available model and a working engine. On the first
 * failure it records a Failed reason in sentenceSplitter, calls onError and returns. Otherwise it
 * clears that field, creates the recognizer once if ttsConfig is empty, attaches the gate (null
 * when verification is off) and starts the recognizer.
 */
package app.chat.ui2;

import androidx.lifecycle.LiveData;

import app.speaker2.SpeakerGateImpl;
import app.speaker2.SpeakerManager;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import ltd.finelink.chat.data.entities.Chat;
import speech.SpeechControl;
import speech.SpeechListener;
import speech.VoskSpeechService;
import speech.WenetSpeechRecognizer;

public final class StartSpeechCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechListener listener;
    public final Function0 onError;
    public final TtsChatViewModel this$0;

    public StartSpeechCoroutine(TtsChatViewModel chatViewModel, Function0 function0, SpeechListener speechListener, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
        this.onError = function0;
        this.listener = speechListener;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartSpeechCoroutine(this.this$0, this.onError, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartSpeechCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SpeechControl speechControl;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TtsChatViewModel chatViewModel = this.this$0;
        boolean verify = false;
        // A null current chat means no verification, and below no recognizer is created, so start
        // is reached only if ttsConfig was already set.
        Chat chat = (Chat) chatViewModel.currentChat.getValue();

        // 1. Speaker Verify Gate Logic
        if (chat != null && chat.getSpeakerVerify()) verify = true;
        Unit unit = Unit.INSTANCE;

        LiveData liveData = chatViewModel.currentChat;
        SpeakerGateImpl speakerGate = null;
        if (verify) {
            Chat langChat = (Chat) liveData.getValue();
            String speechLang = langChat != null ? langChat.getSpeechLang() : null;
            String lang = "zh";
            if (speechLang == null) speechLang = "zh";
            // Only a language beginning with en selects English; anything else, including a
            // missing value, falls back to zh. Example: en-US gives en, ja gives zh.
            if (StringsKt.startsWith(speechLang, "en", false)) {
                lang = "en";
            }
            Chat profileChat = (Chat) liveData.getValue();
            long profileId = 0L;
            Long speakerProfileId = profileChat != null ? profileChat.getSpeakerProfileId() : null;
            if (speakerProfileId != null) {
                profileId = speakerProfileId;
            }

            // A null or zero profile id counts as no enrolled speaker and fails with
            // speaker_no_profile before any model check.
            if (profileId == 0L) {
                chatViewModel.sentenceSplitter = new Failed("speaker_no_profile");
                this.onError.invoke();
                return unit;
            }

            // Each failure returns before ttsConfig is touched, so no recognizer is started.
            if (!SpeakerManager.isModelAvailable(lang)) {
                chatViewModel.sentenceSplitter = new Failed("speaker_no_model");
                this.onError.invoke();
                return unit;
            }

            if (!SpeakerManager.initEngine(lang)) {
                chatViewModel.sentenceSplitter = new Failed("speaker_init_failed");
                this.onError.invoke();
                return unit;
            }

            speakerGate = new SpeakerGateImpl(lang, profileId);
            // Clearing sentenceSplitter after success removes any Failed reason left by an earlier
            // attempt.
            chatViewModel.sentenceSplitter = null;
        } else {
            chatViewModel.sentenceSplitter = null;
        }

        // 2. Control Initialization Logic
        if (chatViewModel.ttsConfig == null) {
            Chat current = (Chat) liveData.getValue();
            if (current != null) {
                SpeechControl newControl;
                // Vosk is chosen only when local models exist and wenetAsr is off. Example:
                // noLocalModels false and wenetAsr false gives Vosk; noLocalModels true or
                // wenetAsr true gives Wenet.
                if (!chatViewModel.noLocalModels && !current.getWenetAsr()) {
                    VoskSpeechService voskSpeechService = new VoskSpeechService();
                    SpeechListener listener = this.listener;
                    Intrinsics.checkNotNullParameter(listener, "speech2TextListener");
                    voskSpeechService.listener = listener;
                    newControl = voskSpeechService;
                } else {
                    WenetSpeechRecognizer wenetSpeechRecognizer = new WenetSpeechRecognizer();
                    SpeechListener listener = this.listener;
                    Intrinsics.checkNotNullParameter(listener, "speech2TextListener");
                    wenetSpeechRecognizer.listener = listener;
                    newControl = wenetSpeechRecognizer;
                }
                chatViewModel.ttsConfig = newControl;
                // setModelPath receives the chat's raw speech language, which may be null, not the
                // en or zh value chosen for the gate.
                newControl.setModelPath(current.getSpeechLang());
            }
        }

        // 3. Attach the speaker gate and start
        speechControl = chatViewModel.ttsConfig;
        if (speechControl != null) {
            // The gate is set on every run, so turning verification off clears a gate left from an
            // earlier run.
            speechControl.setSpeakerGate(speakerGate);
        }
        SpeechControl control = chatViewModel.ttsConfig;
        if (control != null) {
            control.start();
        }

        return unit;
    }
}
