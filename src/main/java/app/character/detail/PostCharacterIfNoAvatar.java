/*
 * Coroutine body that posts the character to characterLiveData again, but only when its avatar is
 * null, empty or only whitespace. A character with an avatar is left as already posted.
 * PublishCharacterCoroutine launches it right after its own post of the same character. invoke
 * runs a fresh instance and returns Unit.
 */
package app.character.detail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;




import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

public final class PostCharacterIfNoAvatar extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public PostCharacterIfNoAvatar(Continuation continuation, Character character, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.character = character;
        this.viewModel = characterInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostCharacterIfNoAvatar(continuation, this.character, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostCharacterIfNoAvatar character = (PostCharacterIfNoAvatar) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        character.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(Result);
        Character character = this.character;
        String avatar = character.getAvatar();
        // isBlank is true for "" and "  ", so both count as no avatar, just like null.
        if (avatar == null || kotlin.text.StringsKt.isBlank(avatar)) {
            this.viewModel.characterLiveData.postValue(character);
        }
        return Unit.INSTANCE;
    }
}
