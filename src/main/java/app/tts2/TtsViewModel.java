/*
 * Holds the currently selected LocalTTS and a loading flag as LiveData. access$requireTts reads
 * the current value and shows a toast when it is missing.
 */
package app.tts2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.support.ToastUtil;

import app.ui.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;


import ltd.finelink.chat.data.entities.LocalTTS;

public final class TtsViewModel extends BaseViewModel {
    public final MutableLiveData currentTts = new MutableLiveData();
    public final MutableLiveData loadingState = new MutableLiveData();

    public TtsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public static final LocalTTS access$requireTts(TtsViewModel ttsViewModel) {
        LocalTTS localTTS = (LocalTTS) ttsViewModel.currentTts.getValue();
        if (localTTS == null) {
            // The toast is only a notice: null is still returned, so callers must check the result
            // themselves.
            ToastUtil.show(ttsViewModel.getContext(), "book is null");
        }
        return localTTS;
    }
}
