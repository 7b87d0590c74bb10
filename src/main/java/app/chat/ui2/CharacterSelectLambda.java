/*
 * One-argument callback for the character selection screen whose meaning depends on the type fixed
 * at construction. Type 0 takes a Character and launches a task in the activity's lifecycle scope
 * to select it. Any other type takes a String and reloads the character list. Both branches return
 * Unit.
 */
package app.chat.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import ltd.finelink.chat.ui.chat.CharacterSelectActivity;

public final class CharacterSelectLambda extends Lambda implements Function1 {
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
                // Type 0 needs a Character argument: any other type fails the cast with
                // ClassCastException, and null fails the not-null check.
                ltd.finelink.chat.data.entities.Character character = (ltd.finelink.chat.data.entities.Character) obj;
                Intrinsics.checkNotNullParameter(character, "character");
                int i2 = CharacterSelectActivity.INITIAL_ZERO;
                characterSelectActivity.getClass();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(characterSelectActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SelectCharacterTask(characterSelectActivity, character).execute(continuation));
                return unit;
            default:
                // The String is only checked for null and is then ignored; its value has no effect
                // on the reload.
                Intrinsics.checkNotNullParameter((String) obj, "it");
                int i3 = CharacterSelectActivity.INITIAL_ZERO;
                characterSelectActivity.loadCharacters();
                return unit;
        }
    }
}
