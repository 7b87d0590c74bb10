package ui.character;

import android.app.Application;

import app.ui.BaseViewModel;

public final class CharacterViewModel extends BaseViewModel {
    
    /**
     * Stays null until the first load. After that, LoadCharacterCoroutine returns null without
     * doing anything.
     */
    public Long characterId;
    
    public CharacterViewModel(Application app) {
        super(app);
        n3.c_2.l(app, "app");
    }
}
