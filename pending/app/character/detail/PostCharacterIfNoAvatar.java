package app.character.detail;

import c7.p_2;

import E8.x_2;

import i7.i_2;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

/**
 * Posts the character again only when its avatar is missing. Otherwise it does nothing.
 */
public final class PostCharacterIfNoAvatar extends i_2 implements Function2 {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public PostCharacterIfNoAvatar(g7.e_2 continuation, Character character, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.character = character;
        this.viewModel = characterInfoViewModel;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new PostCharacterIfNoAvatar(continuation, this.character, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostCharacterIfNoAvatar character = (PostCharacterIfNoAvatar) create((x_2) obj, (g7.e_2) obj2);
        p_2 unit = p_2.a;
        character.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(Result);
        Character character = this.character;
        String avatar = character.getAvatar();
        // A null avatar always posts. For a non-null avatar, C8.p_2.c0 decides.
        if (avatar == null || C8.p_2.c0(avatar)) {
            this.viewModel.characterLiveData.postValue(character);
        }
        return p_2.a;
    }
}
