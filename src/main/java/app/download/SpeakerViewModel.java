/*
 * Holds state for editing one TTS speaker, filled by LoadSpeakerCoroutine and read by
 * SaveSpeakerCoroutine. It also mirrors a media player's loading flag into LiveData.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;

import androidx.media3.common.Player;

import kotlin.Lazy;


import kotlin.LazyKt;

public final class SpeakerViewModel extends BaseViewModel implements Player.Listener {
    /**
     * Null until LoadSpeakerCoroutine sets it from a non-zero argument id.
     */
    public Long speakerId;
    public boolean subscribed;
    /** The speaker type the points screen's dialog builds (its "id" argument). */
    public int speakerType;
    public final MutableLiveData loadingLiveData = new MutableLiveData<>();
    public final Lazy cacheDirectory = LazyKt.lazy(CacheDirProvider.SPEAKER_DIR_DEFAULT);

    public SpeakerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
    }

    @Override
    public final void onIsLoadingChanged(boolean value) {
        // postValue lets the player callback publish from any thread.
        this.loadingLiveData.postValue(value);
    }
}
