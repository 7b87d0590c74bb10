package ui.character;

import android.content.DialogInterface;

import app.tokenizer.LogUtils;
import app.ui.alert.AlertBuilder;
import app.ui.alert.AlertDialogBuilder;

/**
 * Mode 1 builds the confirmation alert and sets its positive button. Mode 0 is that button's
 * action and deletes the character.
 */
public final class DeleteCharacterCallback extends p7.l_2 implements o7.k_2 {

    public final int mode;

    public final CharacterListFragment fragment;

    public final ltd.finelink.chat.data.entities.Character item;

    public DeleteCharacterCallback(CharacterListFragment characterListFragment, ltd.finelink.chat.data.entities.Character character, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = characterListFragment;
        this.item = character;
    }

    @Override
	public final Object invoke(Object value) {
        c7.p_2 unit = c7.p_2.a;
        int i = this.mode;

        ltd.finelink.chat.data.entities.Character character = this.item;
        CharacterListFragment fragment = this.fragment;
        switch (i) {
            case 0 -> {
                n3.c_2.l((DialogInterface) value, "it");
                v7.q_2[] propertyArr = CharacterListFragment.delegatedProperties;
                fragment.deleteCharacter(character);
                return unit;
            }
            default -> {
                AlertBuilder alert = (AlertBuilder) value;
                n3.c_2.l(alert, "$this$alert");
                // Assumes the builder is an AlertDialogBuilder; any other AlertBuilder type throws
                // ClassCastException.
                AlertDialogBuilder alert2 = (AlertDialogBuilder) alert;
                // The button callback captures the same fragment and character, so the delete
                // happens after the user confirms.
                alert2.setPositiveButton(new DeleteCharacterCallback(fragment, character, 0));
                LogUtils.showErrorMessage(alert);
                return unit;
            }
        }
    }
}
