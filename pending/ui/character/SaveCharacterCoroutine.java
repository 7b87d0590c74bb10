package ui.character;

import E8.x_2;

import app.database.AppContainer;

import kotlin.jvm.functions.Function2;

/**
 * Inserts the character through the character DAO. There is no suspension point, so it runs
 * straight through.
 */
public final class SaveCharacterCoroutine extends i7.i_2 implements Function2 {

    public final ltd.finelink.chat.data.entities.Character character;

    public SaveCharacterCoroutine(ltd.finelink.chat.data.entities.Character character, g7.e_2 completion) {
        super(2, completion);
        this.character = character;
    }

    @Override
	public final g7.e_2 create(Object value, g7.e_2 completion) {
        return new SaveCharacterCoroutine(this.character, completion);
    }

    @Override
	public final Object invoke(Object scope, Object continuation) {
        // The result of invokeSuspend is discarded; invoke always returns Unit.
        SaveCharacterCoroutine coroutine = (SaveCharacterCoroutine) create((x_2) scope, (g7.e_2) continuation);
        c7.p_2 unit = c7.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
	public final Object invokeSuspend(Object value) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(value);
        AppContainer.getDatabase().getCharacterDao().insert(this.character);
        return c7.p_2.a;
    }
}
