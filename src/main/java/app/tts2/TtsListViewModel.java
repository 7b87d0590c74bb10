package app.tts2;

import android.app.Application;

import app.tts4.TtsLambda;

import app.ui.BaseViewModel;

import c7.l_2;

import kotlin.jvm.internal.Intrinsics;

import lazyinit.LazyFactory;

public final class TtsListViewModel extends BaseViewModel {
    public final l_2 settings;

    public TtsListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // settings comes from LazyFactory.lazy over TtsLambda with selector 25, bound to this view
        // model.
        this.settings = LazyFactory.lazy(new TtsLambda(this, 25));
    }
}
