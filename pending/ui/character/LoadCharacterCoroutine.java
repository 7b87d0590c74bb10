package ui.character;

import android.os.Bundle;

import E8.x_2;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

/**
 * Produces the character to edit. A missing or zero id gives a new character, otherwise the stored
 * one is loaded by id.
 */
public final class LoadCharacterCoroutine extends i7.i_2 implements Function2 {

    public final CharacterViewModel model;

    public final Bundle bundle;

    public LoadCharacterCoroutine(CharacterViewModel model, Bundle bundle, g7.e_2 completion) {
        super(2, completion);
        this.model = model;
        this.bundle = bundle;
    }

    @Override
	public final g7.e_2 create(Object value, g7.e_2 completion) {
        return new LoadCharacterCoroutine(this.model, this.bundle, completion);
    }

    @Override
	public final Object invoke(Object scope, Object continuation) {
        return ((LoadCharacterCoroutine) create((x_2) scope, (g7.e_2) continuation)).invokeSuspend(c7.p_2.a);
    }

    @Override
	public final Object invokeSuspend(Object value) {
        Object obj = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(value);
        CharacterViewModel characterViewModel = this.model;
        // Returns null once an id is set, so a repeated run neither creates a new character nor
        // reloads.
        if (characterViewModel.characterId != null) {
            return null;
        }
        Bundle bundle = this.bundle;
        Long l = null;
        if (bundle != null) {
            // getLong returns 0 for a missing "id" key, so a missing id and a zero id are handled
            // alike.
            l = Long.valueOf(bundle.getLong("id"));
        }
        if (l == null || l.longValue() == 0) {
            // The new id is the current time in milliseconds. It is stored before the entity is
            // built so later runs see it.
            characterViewModel.characterId = Long.valueOf(System.currentTimeMillis());
            Long l2 = characterViewModel.characterId;
            n3.c_2.i(l2);
            return new ltd.finelink.chat.data.entities.Character(l2.longValue(), null, null, null, null, 30, null);
        }
        characterViewModel.characterId = l;
        return AppContainer.getDatabase().getCharacterDao().findById(l);
    }
}
