/*
 * Coroutine body that loads the detail screen's data. It reads the long extra "id" from the intent
 * and fetches that character from the database. It then launches PublishCharacterCoroutine with
 * the character, or throws CharacterNotFoundException when no row exists. invoke creates a fresh
 * instance with the same intent and view model, runs it, and returns Unit whatever the body
 * returned.
 */
package app.character.detail;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;

import app.database.AppContainer;
import app.exception.CharacterNotFoundException;
import app.ui.BaseViewModel;




import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.Character;

public final class IntentCharacterLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Intent intent;
    public final CharacterInfoViewModel viewModel;

    public IntentCharacterLoader(Intent intent, CharacterInfoViewModel characterInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.intent = intent;
        this.viewModel = characterInfoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IntentCharacterLoader(this.intent, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        IntentCharacterLoader character = (IntentCharacterLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        character.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(Result);
            // A missing extra yields 0, which is then looked up like any other id.
            long longExtra = this.intent.getLongExtra("id", 0L);
            Character findById = AppContainer.getDatabase().characterDao().findById(longExtra);
            if (findById == null) {
                // This exception leaves through the catch below unchanged.
                throw new CharacterNotFoundException("未找到模型", 0);
            }
            CharacterInfoViewModel characterInfoViewModel2 = this.viewModel;
            characterInfoViewModel2.getClass();
            BaseViewModel.launchInViewModel(characterInfoViewModel2, null, new PublishCharacterCoroutine(null, findById, characterInfoViewModel2), 15);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
