package app.character.detail;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;

import c7.p_2;

import E8.x_2;

import i7.i_2;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

/**
 * Posts the character to characterLiveData, then launches a follow-up that may post it a second
 * time.
 */
public final class PublishCharacterCoroutine extends i_2 implements Function2 {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public PublishCharacterCoroutine(g7.e_2 continuation, Character model, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.viewModel = characterInfoViewModel;
        this.character = model;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        CharacterInfoViewModel viewModel = this.viewModel;
        return new PublishCharacterCoroutine(continuation, this.character, viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PublishCharacterCoroutine character = (PublishCharacterCoroutine) create((x_2) obj, (g7.e_2) obj2);
        p_2 unit = p_2.a;
        character.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(Result);
        CharacterInfoViewModel model = this.viewModel;
        MutableLiveData mutableLiveData = model.characterLiveData;
        Character character = this.character;
        // postValue may be called from any thread. If several posts arrive before delivery,
        // observers get only the last one.
        mutableLiveData.postValue(character);
        BaseViewModel.launch$default(model, null, new PostCharacterIfNoAvatar(null, character, model), 15);
        return p_2.a;
    }
}
