package app.character.detail;

import app.database.AppContainer;
import app.ui.BaseViewModel;

import c7.p_2;

import E8.x_2;

import i7.i_2;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

/**
 * Looks the character up again by its id, so the stored row is published rather than the object
 * passed in.
 */
public final class CharacterByIdLoader extends i_2 implements Function2 {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public CharacterByIdLoader(g7.e_2 continuation, Character character, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.character = character;
        this.viewModel = characterInfoViewModel;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new CharacterByIdLoader(continuation, this.character, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling coroutines, invoke returns the body's own result.
        return ((CharacterByIdLoader) create((x_2) obj, (g7.e_2) obj2)).invokeSuspend(p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(Result);
        Character findById = AppContainer.getInstance().characterDao().findById(this.character.getId());
        Object obj = null;
        if (findById != null) {
            CharacterInfoViewModel model = this.viewModel;
            model.getClass();
            BaseViewModel.launch$default(model, null, new PublishCharacterCoroutine(null, findById, model), 15);
            obj = p_2.a;
        }
        // Null when no row matches and nothing is launched. Unit once the publish coroutine has
        // been launched.
        return obj;
    }
}
