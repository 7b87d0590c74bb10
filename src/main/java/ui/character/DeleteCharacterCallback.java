/*
 * Drives a two-stage delete. With a non-zero mode, invoke receives an AlertBuilder, gives its OK
 * button a new mode-0 callback for the same fragment and character, and hands the builder to
 * LogUtils.showErrorMessage. With mode 0, invoke receives the DialogInterface from that button and
 * calls deleteCharacter. Both stages return Unit.
 */
package ui.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import android.content.DialogInterface;

import app.tokenizer.LogUtils;
import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;

public final class DeleteCharacterCallback extends Lambda implements Function1 {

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
        Unit unit = Unit.INSTANCE;
        int i = this.mode;

        ltd.finelink.chat.data.entities.Character character = this.item;
        CharacterListFragment fragment = this.fragment;
        switch (i) {
            case 0 -> {
                // The dialog is only null-checked; the deletion needs nothing but the captured
                // character.
                Intrinsics.checkNotNullParameter((DialogInterface) value, "it");
                fragment.deleteCharacter(character);
                return unit;
            }
            default -> {
                AlertBuilder alert = (AlertBuilder) value;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                // okButton is reached through this cast, so an AlertBuilder that is not an
                // AlertDialogBuilder throws ClassCastException.
                AlertDialogBuilder alert2 = (AlertDialogBuilder) alert;
                alert2.okButton(new DeleteCharacterCallback(fragment, character, 0));
                LogUtils.showErrorMessage(alert);
                return unit;
            }
        }
    }
}
