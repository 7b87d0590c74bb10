package app.download;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;

import callbacks.LoadingStateListener;

import core.LazyHolder;


import lazyinit.LazyFactory;

public final class SpeakerViewModel extends BaseViewModel implements LoadingStateListener {
    /**
     * Null until a load runs with a non-zero argument id. Once set, later loads return null.
     */
    public Long speakerId;
    public boolean subscribed;
    public final MutableLiveData loadingLiveData = new MutableLiveData<>();
    public final LazyHolder cacheDirectory = LazyFactory.lazy(CacheDirProvider.SPEAKER_DIR_DEFAULT);

    public SpeakerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
    }

    @Override
    public final void onLoadingChanged(boolean value) {
        // postValue lets this be called from any thread. Values posted before the main thread runs
        // are collapsed to the latest.
        this.loadingLiveData.postValue(value);
    }
}
