package app.character.detail;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;

import n3.c_2;

/**
 * Holds the character shown on the info screen. The loader coroutines in this package post to
 * characterLiveData.
 */
public final class CharacterInfoViewModel extends BaseViewModel {
    public final MutableLiveData characterLiveData;
    public final MutableLiveData detailLiveData;

    public CharacterInfoViewModel(Application application) {
        super(application);
        c_2.l(application, "application");
        this.characterLiveData = new MutableLiveData();
        this.detailLiveData = new MutableLiveData();
    }

}
