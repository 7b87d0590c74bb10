/*
 * Coroutine body that looks the displayed character up again in the database by its id. If a row
 * comes back, it launches PublishCharacterCoroutine to post that stored copy to the view model.
 * create builds a new instance carrying the same character and view model for each run, and invoke
 * creates one and runs its body at once. The body returns Unit when a row is found and null when
 * none is.
 */
package app.character.detail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.database.AppContainer;
import app.ui.BaseViewModel;




import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

public final class CharacterByIdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Character character;
    public final CharacterInfoViewModel viewModel;

    public CharacterByIdLoader(Continuation continuation, Character character, CharacterInfoViewModel characterInfoViewModel) {
        super(2, continuation);
        this.character = character;
        this.viewModel = characterInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CharacterByIdLoader(continuation, this.character, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other loaders, invoke returns the body's result unchanged, so a missing row
        // makes invoke return null.
        return ((CharacterByIdLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any database work starts.
        ResultKt.throwOnFailure(Result);
        // Only the id of the held character is used: the row read here, not the held object, is
        // what gets published.
        Character findById = AppContainer.getDatabase().characterDao().findById(this.character.getId());
        Object obj = null;
        if (findById != null) {
            CharacterInfoViewModel model = this.viewModel;
            model.getClass();
            BaseViewModel.launchInViewModel(model, null, new PublishCharacterCoroutine(null, findById, model), 15);
            obj = Unit.INSTANCE;
        }
        return obj;
    }
}
