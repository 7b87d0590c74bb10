/*
 * Runs in a coroutine launched by TtsClickListener. It reads the dialog's current settings through
 * collectTts and brings TtsModelFactory.currentModel in line with them. It then synthesizes the
 * text held in textParam and writes the samples as a WAV file at pathParam. The two Ref.ObjectRef
 * holders are shared with the launching click handler, which later reads the same path holder to
 * play the result. Any failure is rethrown unchecked out of invokeSuspend.
 */
package app.tts.ui;

import app.support.AudioFileStore;

import app.support.WavWriter;

import app.tts3.TtsBackend;

import app.tts3.TtsModelFactory;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.LocalTTS;

/** Synthesizes the test text with the dialog's current TTS settings and writes it to a WAV file. */
public final class SynthesizeToFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalTtsEditDialog host;
    /**
     * Holds the test text as a String. It is read once, when synthesis starts.
     */
    public final Ref.ObjectRef textParam;
    /**
     * Holds the output path string, which AudioFileStore resolves to a File.
     */
    public final Ref.ObjectRef pathParam;

    public SynthesizeToFileCoroutine(LocalTtsEditDialog localTtsEditDialog, Ref.ObjectRef mutableRef, Ref.ObjectRef mutableRef2, Continuation continuation) {
        super(2, continuation);
        this.host = localTtsEditDialog;
        this.textParam = mutableRef;
        this.pathParam = mutableRef2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SynthesizeToFileCoroutine(this.host, this.textParam, this.pathParam, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            KProperty[] kPropertyArr = LocalTtsEditDialog.propertyDelegates;
            LocalTTS localTTS = this.host.collectTts();
            TtsBackend currentModel = TtsModelFactory.currentModel;
            // A loaded backend of the same type is reconfigured in place. One of a different type
            // is released, and currentModel is cleared.
            if (currentModel != null && currentModel.type() == localTTS.getType()) {
                TtsBackend model = TtsModelFactory.currentModel;
                Intrinsics.checkNotNull(model);
                model.setConfig(localTTS);
            } else {
                TtsBackend model = TtsModelFactory.currentModel;
                if (model != null) {
                    model.release();
                }
                TtsModelFactory.currentModel = null;
            }
            // The model used for synthesis always comes from createModel with the collected
            // settings, and reset runs before every synthesize call.
            TtsBackend backend = TtsModelFactory.createModel(localTTS);
            backend.reset();
            float[] samples = backend.synthesize(0L, (String) this.textParam.element);
            int defaultValue = WavWriter.DEFAULT_VALUE;
            String path = (String) this.pathParam.element;
            // The WAV header uses the backend's own sample rate, so the written file matches the
            // rate of the samples it produced.
            int sampleRate = backend.getSampleRate();
            Intrinsics.checkNotNullParameter(path, "file");
            Intrinsics.checkNotNullParameter(samples, "data");
            File file = AudioFileStore.instance.fileFor(path);
            // A new FileOutputStream truncates the file, so an earlier test output at the same
            // path is overwritten.
            WavWriter.writeWav(new FileOutputStream(file), samples, sampleRate);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw in front of it tells the compiler that this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time. The original
        // exception, checked or not, leaves unchanged.
        throw (T) thrown;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the given continuation is created, and its body runs straight
        // through because it has no suspension point.
        SynthesizeToFileCoroutine synthesizeToFileCoroutine = (SynthesizeToFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        synthesizeToFileCoroutine.invokeSuspend(unit);
        return unit;
    }
}
