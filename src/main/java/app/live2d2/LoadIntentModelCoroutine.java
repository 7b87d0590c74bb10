package app.live2d2;

import android.content.Intent;

import app.database.AppContainer;
import app.exception.CharacterNotFoundException;
import app.ui.BaseViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.Live2dModel;

/**
 * A coroutine body that loads the model named by the Intent's "id" extra from the database. It
 * sets the view model's mode flags from the model type and hands the row to
 * ApplyLocalModelCoroutine. A missing row throws CharacterNotFoundException, which reaches the
 * launching scope unchanged through the catch and sneakyThrow.
 */
public final class LoadIntentModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Intent intent;
    public final Live2dInfoViewModel viewModel;

    public LoadIntentModelCoroutine(Intent intent, Live2dInfoViewModel live2dInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.intent = intent;
        this.viewModel = live2dInfoViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadIntentModelCoroutine(this.intent, this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadIntentModelCoroutine loadIntentModelCoroutine = (LoadIntentModelCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadIntentModelCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            // A missing extra falls back to id 0, which is then looked up like any other id.
            long longExtra = this.intent.getLongExtra("id", 0L);
            Live2dModel byId = AppContainer.getDatabase().live2dModelDao().getById(longExtra);
            if (byId == null) {
                throw new CharacterNotFoundException("未找到书籍", 0);
            }
            // Type 1 sets isLegacy and type 2 sets isLoading, while any other type leaves both
            // flags untouched. The flags are set before the apply step is launched.
            if (byId.getType() == 1) {
                this.viewModel.isLegacy = true;
            } else if (byId.getType() == 2) {
                this.viewModel.isLoading = true;
            }
            BaseViewModel.launchInViewModel(this.viewModel, null, new ApplyLocalModelCoroutine(null, byId, this.viewModel), 15);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
