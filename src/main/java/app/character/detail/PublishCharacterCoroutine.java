/*
 * Coroutine body that both loaders use as their last step. It posts the given character to
 * characterLiveData and then launches PostCharacterIfNoAvatar for the same character and view
 * model. create copies both captured values into a new instance, and invoke runs that instance
 * once and returns Unit.
 */
package app.character.detail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;




import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

public final class PublishCharacterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public PublishCharacterCoroutine(Continuation continuation, Character model, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.viewModel = characterInfoViewModel;
        this.character = model;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CharacterInfoViewModel viewModel = this.viewModel;
        return new PublishCharacterCoroutine(continuation, this.character, viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PublishCharacterCoroutine character = (PublishCharacterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        character.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(Result);
        CharacterInfoViewModel model = this.viewModel;
        MutableLiveData mutableLiveData = model.characterLiveData;
        Character character = this.character;
        // postValue hands the value to the main thread; if several posts arrive before it runs,
        // observers see only the last one.
        mutableLiveData.postValue(character);
        // The avatar check starts only after the post above, so this character is posted first and
        // any re-post follows it.
        BaseViewModel.launchInViewModel(model, null, new PostCharacterIfNoAvatar(null, character, model), 15);
        return Unit.INSTANCE;
    }
}
