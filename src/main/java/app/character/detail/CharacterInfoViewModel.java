/*
 * View model for the character detail screen. characterLiveData carries the character being shown,
 * and detailLiveData is handed the current value of characterLiveData on request. Loading runs in
 * coroutines started through launchInViewModel, and their chain ends with
 * PublishCharacterCoroutine posting to characterLiveData.
 */
package app.character.detail;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.database.AppContainer;
import app.ui.BaseViewModel;
import ltd.finelink.chat.data.entities.Character;


public final class CharacterInfoViewModel extends BaseViewModel {
    public final MutableLiveData<Character> characterLiveData;
    public final MutableLiveData detailLiveData;

    public CharacterInfoViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.characterLiveData = new MutableLiveData();
        this.detailLiveData = new MutableLiveData();
    }

    /** Publishes the character of the intent's "id" (IntentCharacterLoader). */
    public final void loadCharacter(Intent intent) {
        launchInViewModel(this, null, new IntentCharacterLoader(intent, this, null), 15);
    }

    /** Publishes the stored row of the character shown (CharacterByIdLoader). */
    public final void refreshCharacter() {
        // With no character yet there is no id to reload by, so only the post below happens.
        Character character = characterLiveData.getValue();
        if (character != null) {
            launchInViewModel(this, null, new CharacterByIdLoader(null, character, this), 15);
        }
        // This posts the value read before the reload starts, null included, instead of waiting
        // for the reloaded character.
        detailLiveData.postValue(character);
    }

    public final void onCharacterLoaded() {
        detailLiveData.postValue(characterLiveData.getValue());
    }

    /** A purchase keeps the character in the character table. */
    public final void purchase(Character character) {
        AppContainer.getDatabase().characterDao().insertAll(character);
    }

}
