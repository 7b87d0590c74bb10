/*
 * View model whose settings value lists the installed text-to-speech engines. On first access it
 * creates a TextToSpeech, reads getEngines, shuts the instance down and caches the list. Later
 * reads return the cached result.
 */
package app.tts2;

import android.app.Application;

import android.speech.tts.TextToSpeech;

import app.ui.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;


public final class TtsListViewModel extends BaseViewModel {
    public final Lazy settings;

    public TtsListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.settings = LazyKt.lazy(() -> {
            TextToSpeech speech = new TextToSpeech(getContext(), null);
            Object engines = speech.getEngines();
            // Shutting down right after the read keeps the temporary engine connection from
            // staying open.
            speech.shutdown();
            return engines;
        });
    }
}
