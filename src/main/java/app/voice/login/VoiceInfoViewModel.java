/*
 * Holds the voice info screen's selected speaker as LiveData, which the coroutines in this package
 * post to and the activity's handlers read.
 */
package app.voice.login;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.support.ToastUtil;

import app.ui.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class VoiceInfoViewModel extends BaseViewModel {
    public final MutableLiveData selectedSpeaker;
    public final MutableLiveData speakerList;

    public VoiceInfoViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.selectedSpeaker = new MutableLiveData();
        this.speakerList = new MutableLiveData();
    }

    /**
     * Returns the selected speaker or null. On null it also shows a toast, so callers only need a
     * null check.
     */
    public static TTSSpeaker currentSpeaker(VoiceInfoViewModel voiceInfoViewModel) {
        TTSSpeaker tTSSpeaker = (TTSSpeaker) voiceInfoViewModel.selectedSpeaker.getValue();
        if (tTSSpeaker == null) {
            ToastUtil.show(voiceInfoViewModel.getContext(), "book is null");
        }
        return tTSSpeaker;
    }
}
