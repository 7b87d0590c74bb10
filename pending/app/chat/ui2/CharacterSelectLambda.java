package app.chat.ui2;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import ltd.finelink.chat.ui.chat.CharacterSelectActivity;

/**
 * One-argument callback shared by two sources, chosen by type. 0 expects a Character and starts
 * SelectCharacterTask in the activity's lifecycle scope. Any other type expects a String and
 * reloads the character list.
 */
public final class CharacterSelectLambda extends p7.l_2 implements o7.k_2 {
    public final int type;
    public final CharacterSelectActivity activity;

    public CharacterSelectLambda(CharacterSelectActivity characterSelectActivity, int type) {
        super(1);
        this.type = type;
        this.activity = characterSelectActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        CharacterSelectActivity characterSelectActivity = this.activity;
        switch (i) {
            case 0:
                ltd.finelink.chat.data.entities.Character character = (ltd.finelink.chat.data.entities.Character) obj;
                n3.c_2.l(character, "character");
                int i2 = CharacterSelectActivity.INITIAL_ZERO;
                characterSelectActivity.getClass();
                n3.c_2.E(LifecycleOwnerKt.getLifecycleScope(characterSelectActivity), null, null, new SelectCharacterTask(characterSelectActivity, character, null), 3);
                return unit;
            default:
                // The string is checked for null but is not otherwise used.
                n3.c_2.l((String) obj, "it");
                int i3 = CharacterSelectActivity.INITIAL_ZERO;
                characterSelectActivity.loadCharacters();
                return unit;
        }
    }
}
